// Stand-in for the Cloud Firestore SDK (not served by any registry here): see README.
package com.google.firebase.firestore;

public class CollectionReference extends Query {
    CollectionReference(String collection) {
        super(collection, null, Direction.ASCENDING);
    }
}
