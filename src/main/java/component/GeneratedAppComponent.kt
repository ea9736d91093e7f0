package component

import com.google.firebase.firestore.FirebaseFirestore
import com.ralralio.shared.data.local.RalraLioDatabase
import com.ralralio.shared.di.DatabaseModule_ProvideDatabaseFactory
import com.ralralio.shared.di.DatabaseModule_ProvideFavoriteDaoFactory
import com.ralralio.shared.di.NetworkModule_ProvideFirestoreFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import dao.FavoriteDao

/**
 * The application's singleton component, written by hand in the style Dagger generates. The
 * @Singleton bindings (the database and Firestore) are held once through DoubleCheck; the DAO is
 * unscoped and comes from the one database.
 */
class GeneratedAppComponent(applicationContextModule: ApplicationContextModule) {
  private val provideDatabaseProvider: Provider<RalraLioDatabase> = DoubleCheck.provider(
    DatabaseModule_ProvideDatabaseFactory.create(ApplicationContextModule_ProvideContextFactory.create(applicationContextModule)))

  private val provideFirestoreProvider: Provider<FirebaseFirestore> =
    DoubleCheck.provider(NetworkModule_ProvideFirestoreFactory.create())

  fun favoriteDao(): FavoriteDao = DatabaseModule_ProvideFavoriteDaoFactory.provideFavoriteDao(provideDatabaseProvider.get())

  fun firestore(): FirebaseFirestore = provideFirestoreProvider.get()
}
