package com.ralralio.shared.di;

import P2.D_2;

import T2.c_2;

import android.content.Context;

import javax.inject.Provider;

import q1.h_2;

import u3.a_2;

/**
 * Keeps no h_2: each get() resolves the context and calls RepositoryModule again.
 */
public final class RepositoryModule_ProvideDataStoreFactory implements c_2 {
  private final c_2 contextProvider;

  public RepositoryModule_ProvideDataStoreFactory(c_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public h_2 get() {
    return provideDataStore((Context) contextProvider.get());
  }

  /**
   * The javax Provider passes through D_2.h first; the other overload stores its c_2 unchanged.
   */
  public static RepositoryModule_ProvideDataStoreFactory create(
      Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideDataStoreFactory(D_2.h(contextProvider));
  }

  public static RepositoryModule_ProvideDataStoreFactory create(c_2 contextProvider) {
    return new RepositoryModule_ProvideDataStoreFactory(contextProvider);
  }

  public static h_2 provideDataStore(Context context) {
    h_2 dataStore = RepositoryModule.INSTANCE.provideDataStore(context);
    a_2.g(dataStore);
    return dataStore;
  }
}
