// Stand-in for the Cloud Firestore SDK (not served by any registry here): see README.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot {
    private final String id;
    private final Map<?, ?> data;

    QueryDocumentSnapshot(String id, Map<?, ?> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    boolean contains(String field) {
        return data.containsKey(field);
    }

    Object get(String field) {
        return data.get(field);
    }

    /** The field where it is a string; null where it is missing. */
    public String getString(String field) {
        Object value = data.get(field);
        return value == null ? null : (String) value;
    }
}
