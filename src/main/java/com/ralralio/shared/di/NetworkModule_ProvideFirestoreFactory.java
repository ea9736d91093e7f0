package com.ralralio.shared.di;

import T2.c_2;

import com.google.firebase.firestore.FirebaseFirestore;

import u3.a_2;

public final class NetworkModule_ProvideFirestoreFactory implements c_2 {
  @Override
  public FirebaseFirestore get() {
    return provideFirestore();
  }

  public static NetworkModule_ProvideFirestoreFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseFirestore provideFirestore() {
    FirebaseFirestore firestore = NetworkModule.INSTANCE.provideFirestore();
    a_2.g(firestore);
    return firestore;
  }

  /**
   * Holder idiom: the shared factory is created on the first create() call, and class
   * initialization makes that thread-safe.
   */
  public static final class InstanceHolder {
    static final NetworkModule_ProvideFirestoreFactory INSTANCE = new NetworkModule_ProvideFirestoreFactory();

    private InstanceHolder() {}
  }
}
