package com.ralralio.shared.di;

import P2.D_2;

import T2.c_2;

import com.ralralio.shared.data.local.RalraLioDatabase;

import javax.inject.Provider;

import dao.FavoriteDao;

import u3.a_2;

/**
 * Keeps no DAO: each get() fetches the database from databaseProvider and calls DatabaseModule
 * again.
 */
public final class DatabaseModule_ProvideFavoriteDaoFactory implements c_2 {
  private final c_2 databaseProvider;

  public DatabaseModule_ProvideFavoriteDaoFactory(c_2 databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public FavoriteDao get() {
    return provideFavoriteDao((RalraLioDatabase) databaseProvider.get());
  }

  /**
   * The javax Provider goes through D_2.h before it is stored; the c_2 overload keeps its argument
   * as given.
   */
  public static DatabaseModule_ProvideFavoriteDaoFactory create(
      Provider<RalraLioDatabase> databaseProvider) {
    return new DatabaseModule_ProvideFavoriteDaoFactory(D_2.h(databaseProvider));
  }

  public static DatabaseModule_ProvideFavoriteDaoFactory create(c_2 databaseProvider) {
    return new DatabaseModule_ProvideFavoriteDaoFactory(databaseProvider);
  }

  public static FavoriteDao provideFavoriteDao(RalraLioDatabase database) {
    FavoriteDao favoriteDao = DatabaseModule.INSTANCE.provideFavoriteDao(database);
    a_2.g(favoriteDao);
    return favoriteDao;
  }
}
