// Stand-in for the Cloud Firestore SDK (not served by any registry here): see README.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.stub.LocalJsonFile;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    private final String collection;
    private final String orderField;
    private final Direction direction;

    Query(String collection, String orderField, Direction direction) {
        this.collection = collection;
        this.orderField = orderField;
        this.direction = direction;
    }

    public Query orderBy(String field, Direction direction) {
        // Replaces any earlier ordering, unlike Firestore, where each orderBy call adds a further
        // sort key.
        return new Query(collection, field, direction);
    }

    /** Reads the file and completes the task later, on the main thread; an unreadable file fails it. */
    public Task<QuerySnapshot> get() {
        TaskCompletionSource<QuerySnapshot> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Object node = ((Map<?, ?>) LocalJsonFile.readTree()).get(collection);
                List<QueryDocumentSnapshot> documents = new ArrayList<>();
                for (Map.Entry<String, Object> e : LocalJsonFile.children(node).entrySet()) {
                    if (e.getValue() instanceof Map) documents.add(new QueryDocumentSnapshot(e.getKey(), (Map<?, ?>) e.getValue()));
                }
                if (orderField != null) {
                    // Firestore leaves out documents that lack the ordering field.
                    documents.removeIf(d -> !d.contains(orderField));
                    // Compares values as strings, so 10 sorts before 9, unlike Firestore, which
                    // orders numbers numerically and by type.
                    Comparator<QueryDocumentSnapshot> order = Comparator.comparing(d -> String.valueOf(d.get(orderField)));
                    documents.sort(direction == Direction.DESCENDING ? order.reversed() : order);
                }
                source.setResult(new QuerySnapshot(documents));
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
