// Stand-in for the Firebase Realtime Database SDK (not served by any registry here): see README.
// Every instance reads the local JSON file of com.google.firebase.stub.LocalJsonFile; no URL is contacted.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public static FirebaseDatabase getInstance(String url) {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
