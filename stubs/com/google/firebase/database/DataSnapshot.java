// Stand-in for Firebase Realtime Database's DataSnapshot: one node of the JSON tree (an object,
// an array, a plain value, or null when absent). getValue fills a bean through its setters.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value == JSONObject.NULL ? null : value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<String> keys = new ArrayList<>();
        if (value instanceof JSONObject) {
            Iterator<String> it = ((JSONObject) value).keys();
            it.forEachRemaining(keys::add);
        } else if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                keys.add(String.valueOf(i));
            }
        }
        keys.sort(DataSnapshot::compareKeys);
        List<DataSnapshot> children = new ArrayList<>();
        for (String childKey : keys) {
            children.add(new DataSnapshot(childKey, childValue(value, childKey)));
        }
        return children;
    }

    public <T> T getValue(Class<T> type) {
        if (value == null) {
            return null;
        }
        if (!(value instanceof JSONObject)) {
            throw new IllegalStateException("Node " + key + " is not an object: " + value);
        }
        JSONObject object = (JSONObject) value;
        try {
            T bean = type.getConstructor().newInstance();
            for (Method method : type.getMethods()) {
                String name = method.getName();
                // Only setters are used here, whereas Firebase also fills public fields that have
                // no setter.
                if (!name.startsWith("set") || name.length() < 4
                        || method.getParameterCount() != 1) {
                    continue;
                }
                String property = Character.toLowerCase(name.charAt(3)) + name.substring(4);
                Object raw = object.opt(property);
                if (raw != null && raw != JSONObject.NULL) {
                    method.invoke(bean, convert(raw, method.getParameterTypes()[0]));
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot fill " + type.getName() + " from " + key, e);
        }
    }

    static Object childValue(Object node, String key) {
        if (node instanceof JSONObject) {
            return ((JSONObject) node).opt(key);
        }
        Integer index = asInteger(key);
        if (node instanceof JSONArray && index != null) {
            return ((JSONArray) node).opt(index);
        }
        return null;
    }

    /**
     * Firebase throws a DatabaseException when a stored value's type does not fit the property,
     * for example a number for a String. This stub converts with toString and parses strings into
     * numbers and booleans, and it throws IllegalArgumentException for any other property type,
     * such as a List.
     */
    private static Object convert(Object raw, Class<?> type) {
        if (type == String.class) {
            return raw.toString();
        }
        if (type == int.class || type == Integer.class) {
            return raw instanceof Number ? ((Number) raw).intValue() : Integer.parseInt(raw.toString());
        }
        if (type == long.class || type == Long.class) {
            return raw instanceof Number ? ((Number) raw).longValue() : Long.parseLong(raw.toString());
        }
        if (type == double.class || type == Double.class) {
            return raw instanceof Number ? ((Number) raw).doubleValue()
                    : Double.parseDouble(raw.toString());
        }
        if (type == boolean.class || type == Boolean.class) {
            return raw instanceof Boolean ? raw : Boolean.parseBoolean(raw.toString());
        }
        throw new IllegalArgumentException("Unsupported property type " + type.getName());
    }

    // Firebase's key order: integer keys first, by number, then the other keys as strings.
    private static int compareKeys(String a, String b) {
        Integer x = asInteger(a);
        Integer y = asInteger(b);
        if (x != null && y != null && !x.equals(y)) {
            return Integer.compare(x, y);
        }
        if ((x == null) != (y == null)) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    private static Integer asInteger(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
