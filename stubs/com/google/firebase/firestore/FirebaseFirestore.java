// Stand-in for the Cloud Firestore SDK (not served by any registry here): see README.
// Reads the same local JSON file as the Realtime Database stand-in: a top-level node is a
// collection, its children are documents keyed by id.
package com.google.firebase.firestore;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
