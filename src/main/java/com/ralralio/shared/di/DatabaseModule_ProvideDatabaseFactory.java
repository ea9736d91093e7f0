package com.ralralio.shared.di;

import P2.D_2;

import T2.c_2;

import android.content.Context;

import com.ralralio.shared.data.local.RalraLioDatabase;

import javax.inject.Provider;

import u3.a_2;

/**
 * Holds no instance: every get() resolves the context and calls DatabaseModule again, so sharing
 * one database depends on the caller.
 */
public final class DatabaseModule_ProvideDatabaseFactory implements c_2 {
  private final c_2 contextProvider;

  public DatabaseModule_ProvideDatabaseFactory(c_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RalraLioDatabase get() {
    return provideDatabase((Context) contextProvider.get());
  }

  /**
   * The javax Provider goes through D_2.h first; the other overload stores its argument unchanged.
   */
  public static DatabaseModule_ProvideDatabaseFactory create(Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideDatabaseFactory(D_2.h(contextProvider));
  }

  public static DatabaseModule_ProvideDatabaseFactory create(c_2 contextProvider) {
    return new DatabaseModule_ProvideDatabaseFactory(contextProvider);
  }

  public static RalraLioDatabase provideDatabase(Context context) {
    RalraLioDatabase database = DatabaseModule.INSTANCE.provideDatabase(context);
    a_2.g(database);
    return database;
  }
}
