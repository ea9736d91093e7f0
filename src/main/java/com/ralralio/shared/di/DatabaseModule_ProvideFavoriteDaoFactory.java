/*
 * Dagger factory for FavoriteDao. Each get() first asks the database provider for a
 * RalraLioDatabase, then passes it to DatabaseModule.INSTANCE.provideFavoriteDao and rejects a
 * null result. Whether repeated calls share one database depends entirely on the provider supplied
 * to the constructor or create.
 */
package com.ralralio.shared.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Providers;

import com.ralralio.shared.data.local.RalraLioDatabase;

import javax.inject.Provider;

import dao.FavoriteDao;

public final class DatabaseModule_ProvideFavoriteDaoFactory implements Factory<FavoriteDao> {
  private final dagger.internal.Provider<RalraLioDatabase> databaseProvider;

  public DatabaseModule_ProvideFavoriteDaoFactory(dagger.internal.Provider<RalraLioDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public FavoriteDao get() {
    // The database is resolved before the DAO is requested, so any failure in building the
    // database surfaces here.
    return provideFavoriteDao(databaseProvider.get());
  }

  /**
   * The javax Provider goes through Providers.asDaggerProvider before it is stored; the Dagger Provider overload keeps its argument
   * as given.
   */
  public static DatabaseModule_ProvideFavoriteDaoFactory create(
      Provider<RalraLioDatabase> databaseProvider) {
    return new DatabaseModule_ProvideFavoriteDaoFactory(Providers.asDaggerProvider(databaseProvider));
  }

  public static DatabaseModule_ProvideFavoriteDaoFactory create(dagger.internal.Provider<RalraLioDatabase> databaseProvider) {
    return new DatabaseModule_ProvideFavoriteDaoFactory(databaseProvider);
  }

  public static FavoriteDao provideFavoriteDao(RalraLioDatabase database) {
    FavoriteDao favoriteDao = DatabaseModule.INSTANCE.provideFavoriteDao(database);
    // A null DAO from the module is turned into a NullPointerException instead of being returned.
    Preconditions.checkNotNullFromProvides(favoriteDao);
    return favoriteDao;
  }
}
