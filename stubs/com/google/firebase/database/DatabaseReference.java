// Stand-in for the Firebase Realtime Database SDK (not served by any registry here): see README.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.stub.LocalJsonFile;

import java.util.Arrays;
import java.util.Map;

public class DatabaseReference {
    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        // Accepts any characters, unlike Firebase, whose child() throws DatabaseException on '.',
        // '#', '$', '[' or ']'; slashes are only trimmed and split.
        String[] more = pathString.replaceAll("^/+|/+$", "").split("/+");
        String[] joined = Arrays.copyOf(path, path.length + more.length);
        System.arraycopy(more, 0, joined, path.length, more.length);
        return new DatabaseReference(joined);
    }

    /** Reads the file and answers later, on the main thread. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Object node;
            try {
                node = LocalJsonFile.readTree();
            } catch (Exception e) {
                listener.onCancelled(new DatabaseError(e.toString()));
                return;
            }
            for (String key : path) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
            }
            listener.onDataChange(new DataSnapshot(path.length == 0 ? null : path[path.length - 1], node));
        });
    }
}
