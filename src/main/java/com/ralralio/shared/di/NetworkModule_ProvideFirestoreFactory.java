/*
 * Argument-free Dagger factory for FirebaseFirestore that delegates each request to
 * NetworkModule.INSTANCE and null-checks the result.
 */
package com.ralralio.shared.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.firebase.firestore.FirebaseFirestore;

public final class NetworkModule_ProvideFirestoreFactory implements Factory<FirebaseFirestore> {
  @Override
  public FirebaseFirestore get() {
    return provideFirestore();
  }

  public static NetworkModule_ProvideFirestoreFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseFirestore provideFirestore() {
    FirebaseFirestore firestore = NetworkModule.INSTANCE.provideFirestore();
    Preconditions.checkNotNullFromProvides(firestore);
    return firestore;
  }

  /**
   * The holder class is initialized only on first access, and create() always returns this single
   * factory instance.
   */
  public static final class InstanceHolder {
    static final NetworkModule_ProvideFirestoreFactory INSTANCE = new NetworkModule_ProvideFirestoreFactory();

    private InstanceHolder() {}
  }
}
