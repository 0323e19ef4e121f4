// Stand-in for com.google.firebase.database.DataSnapshot (firebase-database, not served in a
// version that fits): a copy of the data at one location of the in-process tree.
package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private static final Gson GSON = new Gson();

    private final DatabaseReference ref;
    /** A map, String, Boolean, Long, Double, or null when nothing is stored. */
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public Object getValue() {
        // Children keyed 0..n-1 stay a map here; Firebase returns them as a List.
        return InMemoryTree.copy(value);
    }

    /** The stored data mapped onto the class by its field names (through Gson); children keyed 0..n-1 read as a list, as Firebase does. */
    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : GSON.fromJson(GSON.toJsonTree(lists(value)), valueType);
    }

    private static Object lists(Object value) {
        if (!(value instanceof Map)) return value;
        Map<?, ?> map = (Map<?, ?>) value;
        boolean isList = true;
        for (int i = 0; i < map.size() && isList; i++) isList = map.containsKey(String.valueOf(i));
        if (isList) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < map.size(); i++) list.add(lists(map.get(String.valueOf(i))));
            return list;
        }
        Map<Object, Object> out = new java.util.TreeMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) out.put(entry.getKey(), lists(entry.getValue()));
        return out;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(ref.child((String) entry.getKey()), entry.getValue()));
            }
        }
        return children;
    }
}
