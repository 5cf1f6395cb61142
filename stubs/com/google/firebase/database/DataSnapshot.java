// Replacement for the Firebase Realtime Database client (see FirebaseDatabase): the value at a
// path, read into objects through their public fields as the real client does.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /**
     * Only a map value yields children in this stub, while a list gives none. The real client
     * exposes list items as children keyed by their index.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        try {
            return value == null ? null : (T) read(value, type);
        } catch (ReflectiveOperationException e) {
            // Conversion failures surface here as IllegalStateException, whereas the real client
            // throws DatabaseException.
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object read(Object value, Class<?> type) throws ReflectiveOperationException {
        if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        } else if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        } else if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        } else if (type.isEnum()) {
            return Enum.valueOf((Class) type, (String) value);
        } else if (!(value instanceof Map) || type.isInstance(value)) {
            return value;
        }
        // This stub builds objects only from public fields through the no-argument constructor,
        // whereas the real client also fills them through getters and setters.
        Object object = type.getDeclaredConstructor().newInstance();
        for (Field field : type.getFields()) {
            Object fieldValue = ((Map<?, ?>) value).get(field.getName());
            if (fieldValue != null && !Modifier.isStatic(field.getModifiers())) {
                field.set(object, read(fieldValue, field.getType()));
            }
        }
        return object;
    }

    /**
     * The value as the tree keeps it: whole numbers as Long, others as Double, enums by name, maps
     * and objects as sorted maps without empty entries, lists copied.
     */
    static Object copy(Object value) {
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        } else if (value instanceof Number) {
            return ((Number) value).longValue();
        } else if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        } else if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        } else if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(copy(item));
            }
            return list;
        }
        Map<String, Object> map = new TreeMap<>();
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    put(map, entry.getKey().toString(), entry.getValue());
                }
            } else {
                for (Field field : value.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        put(map, field.getName(), field.get(value));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return map.isEmpty() ? null : map;
    }

    private static void put(Map<String, Object> map, String key, Object value) {
        Object stored = copy(value);
        if (stored != null) {
            map.put(key, stored);
        }
    }
}
