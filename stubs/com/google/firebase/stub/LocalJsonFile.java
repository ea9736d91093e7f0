// Stand-in helper shared by the Realtime Database and Cloud Firestore stand-ins (not a Firebase API):
// the whole database is one JSON tree, read from the file that the system property "ralralio.data"
// names (default: stubs/sample-data.json).
package com.google.firebase.stub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocalJsonFile {
    public static final String PROPERTY = "ralralio.data";

    /** Firebase's key order: integer keys first, by value, then the other keys as strings. */
    private static final Comparator<String> KEY_ORDER = (a, b) -> {
        Long x = asInteger(a), y = asInteger(b);
        if (x != null && y != null) return x.compareTo(y);
        if (x != null || y != null) return x != null ? -1 : 1;
        return a.compareTo(b);
    };

    private LocalJsonFile() {}

    /** The whole tree as HashMaps, ArrayLists, Strings, Booleans, Longs and Doubles. */
    public static Object readTree() throws IOException {
        File file = new File(System.getProperty(PROPERTY, "stubs/sample-data.json"));
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        try {
            return toJava(new JSONObject(text));
        } catch (JSONException e) {
            throw new IOException(file + " is not JSON: " + e.getMessage(), e);
        }
    }

    /** The children of an object or list node in key order (a list's keys are its indexes); none for a value. */
    public static TreeMap<String, Object> children(Object node) {
        TreeMap<String, Object> children = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) children.put((String) e.getKey(), e.getValue());
        } else if (node instanceof List) {
            List<?> list = (List<?>) node;
            for (int i = 0; i < list.size(); i++) if (list.get(i) != null) children.put(String.valueOf(i), list.get(i));
        }
        return children;
    }

    private static Object toJava(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = toJava(object.get(key));
                if (value != null) map.put(key, value);
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(toJava(array.get(i)));
            return list;
        }
        if (json instanceof Integer || json instanceof Long) return ((Number) json).longValue();
        if (json instanceof Number) return ((Number) json).doubleValue();
        if (json instanceof String || json instanceof Boolean) return json;
        return null; // JSONObject.NULL
    }

    private static Long asInteger(String key) {
        try {
            return Long.parseLong(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
