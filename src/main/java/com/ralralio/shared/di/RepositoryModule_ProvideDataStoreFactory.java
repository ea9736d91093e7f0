/*
 * Dagger factory for DataStore. It takes a Context from its provider, hands it to
 * RepositoryModule.INSTANCE.provideDataStore and returns the result only if it is non-null. Both
 * create overloads end up storing a Dagger Provider.
 */
package com.ralralio.shared.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Providers;

import android.content.Context;

import javax.inject.Provider;

import androidx.datastore.core.DataStore;

/**
 * Keeps no DataStore: each get() resolves the context and calls RepositoryModule again.
 */
public final class RepositoryModule_ProvideDataStoreFactory implements Factory<DataStore> {
  private final dagger.internal.Provider<Context> contextProvider;

  public RepositoryModule_ProvideDataStoreFactory(dagger.internal.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore get() {
    return provideDataStore(contextProvider.get());
  }

  /**
   * The javax Provider passes through Providers.asDaggerProvider first; the other overload stores its Provider unchanged.
   */
  public static RepositoryModule_ProvideDataStoreFactory create(
      Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideDataStoreFactory(Providers.asDaggerProvider(contextProvider));
  }

  public static RepositoryModule_ProvideDataStoreFactory create(dagger.internal.Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideDataStoreFactory(contextProvider);
  }

  /**
   * Static, so generated components can obtain a DataStore directly from a Context without
   * creating a factory.
   */
  public static DataStore provideDataStore(Context context) {
    DataStore dataStore = RepositoryModule.INSTANCE.provideDataStore(context);
    // A null from the module causes a NullPointerException here rather than a null DataStore
    // reaching its users.
    Preconditions.checkNotNullFromProvides(dataStore);
    return dataStore;
  }
}
