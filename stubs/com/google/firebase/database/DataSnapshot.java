// Stand-in for the Firebase Realtime Database SDK (not served by any registry here): see README.
package com.google.firebase.database;

import com.google.firebase.stub.LocalJsonFile;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** String, Boolean, Long, Double, HashMap or List; null where the node is missing. */
    public Object getValue() {
        return value;
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> snapshots = new ArrayList<>();
        for (Map.Entry<String, Object> e : LocalJsonFile.children(value).entrySet()) snapshots.add(new DataSnapshot(e.getKey(), e.getValue()));
        return snapshots;
    }

    /**
     * The value where it is of that type, or an object node as a bean filled through its setters: the
     * key is the setter's @PropertyName, else its name without "set", first letter lower-cased.
     * Unknown keys are ignored; anything else gives null.
     */
    public <T> T getValue(Class<T> type) {
        if (value == null || type.isInstance(value)) return type.cast(value);
        if (!(value instanceof Map) || type == String.class) return null;
        try {
            T bean = type.getDeclaredConstructor().newInstance();
            Map<?, ?> map = (Map<?, ?>) value;
            for (Method setter : type.getMethods()) {
                String name = setter.getName();
                if (!name.startsWith("set") || name.length() < 4 || setter.getParameterTypes().length != 1) continue;
                PropertyName annotation = setter.getAnnotation(PropertyName.class);
                String property = annotation != null ? annotation.value()
                        : Character.toLowerCase(name.charAt(3)) + name.substring(4);
                Object field = map.get(property);
                if (field != null) setter.invoke(bean, convert(field, setter.getParameterTypes()[0]));
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't convert " + key + " to " + type.getName(), e);
        }
    }

    private static Object convert(Object v, Class<?> type) {
        if (type.isInstance(v) || type == boolean.class && v instanceof Boolean) return v;
        if (type == String.class) return v.toString();
        if (v instanceof Number) {
            Number n = (Number) v;
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
        }
        throw new DatabaseException("Can't convert " + v + " to " + type.getName(), null);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
