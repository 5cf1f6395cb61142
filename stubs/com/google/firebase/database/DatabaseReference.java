// Replacement for the Firebase Realtime Database client (see FirebaseDatabase): a path in the
// in-memory tree. Reads and writes complete at once, on the calling thread.
package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String[] keys;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.keys = path.split("/");
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, String.join("/", keys) + "/" + path);
    }

    /**
     * Stores a copy of the value (maps, lists, numbers, strings, booleans, enums and objects by their
     * public fields); null or an empty map removes the node.
     */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        Object stored = DataSnapshot.copy(value);
        synchronized (database) {
            Map<String, Object> node = database.root;
            for (int i = 0; i < keys.length - 1; i++) {
                if (!(node.get(keys[i]) instanceof Map)) {
                    node.put(keys[i], new TreeMap<String, Object>());
                }
                node = (Map<String, Object>) node.get(keys[i]);
            }
            if (stored == null) {
                node.remove(keys[keys.length - 1]);
            } else {
                node.put(keys[keys.length - 1], stored);
            }
        }
    }

    public void removeValue() {
        setValue(null);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object value = database.root;
        synchronized (database) {
            for (String key : keys) {
                value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
            }
            value = DataSnapshot.copy(value);
        }
        listener.onDataChange(new DataSnapshot(keys[keys.length - 1], value));
    }
}
