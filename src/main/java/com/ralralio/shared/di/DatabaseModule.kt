/*
 * Hilt module that builds a single app-wide Room database in the file ralralio_database and
 * provides its FavoriteDao for injection.
 */
package com.ralralio.shared.di

import android.content.Context
import androidx.room.Room
import com.ralralio.shared.data.local.RalraLioDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dao.FavoriteDao
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideDatabase(
        @ApplicationContext context: Context
    ): RalraLioDatabase {
        return Room.databaseBuilder(
            context,
            RalraLioDatabase::class.java,
            "ralralio_database"
        ).build()
    }

    /**
     * This provider is not scoped itself; each injection asks the singleton database for its DAO.
     */
    @Provides
    fun provideFavoriteDao(database: RalraLioDatabase): FavoriteDao {
        return database.favoriteDao()
    }
}
