// Stand-in for the Firebase Realtime Database SDK (not served by any registry here): see README.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
