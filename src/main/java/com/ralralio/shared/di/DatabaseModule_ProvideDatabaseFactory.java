/*
 * Dagger factory for RalraLioDatabase. Each get() pulls a Context from the stored provider and
 * passes it to the static provideDatabase. provideDatabase calls DatabaseModule.INSTANCE and
 * rejects a null result. The static create overloads and provideDatabase can be used without
 * holding a factory instance.
 */
package com.ralralio.shared.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Providers;

import android.content.Context;

import com.ralralio.shared.data.local.RalraLioDatabase;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDatabaseFactory implements Factory<RalraLioDatabase> {
  private final dagger.internal.Provider<Context> contextProvider;

  public DatabaseModule_ProvideDatabaseFactory(dagger.internal.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RalraLioDatabase get() {
    // No caching happens here, so every get() resolves the Context again and calls the module
    // again.
    return provideDatabase(contextProvider.get());
  }

  /**
   * The javax Provider goes through Providers.asDaggerProvider first; the other overload stores its argument unchanged.
   */
  public static DatabaseModule_ProvideDatabaseFactory create(Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideDatabaseFactory(Providers.asDaggerProvider(contextProvider));
  }

  public static DatabaseModule_ProvideDatabaseFactory create(dagger.internal.Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideDatabaseFactory(contextProvider);
  }

  public static RalraLioDatabase provideDatabase(Context context) {
    RalraLioDatabase database = DatabaseModule.INSTANCE.provideDatabase(context);
    // Throws NullPointerException if the module returned null, so callers never receive a null
    // database.
    Preconditions.checkNotNullFromProvides(database);
    return database;
  }
}
