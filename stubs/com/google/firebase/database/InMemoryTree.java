// Stand-in for the hosted Firebase Realtime Database: the in-process tree of values (nested maps)
// that every FirebaseDatabase reference reads and writes, with its listeners. Not a library class.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Children are kept in key order. Leaves are String, Boolean, Long or Double. Writes are applied at
 * once; listeners hear about them on the main looper, with copies of the data as it was then.
 */
final class InMemoryTree {

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Gson GSON = new Gson();

    /**
     * Keys sort as plain strings, so "10" comes before "2", while the hosted database puts keys
     * that parse as 32-bit integers first, in numeric order.
     */
    private final TreeMap<String, Object> root = new TreeMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private long lastPushTime;
    private final int[] lastPushRandom = new int[12];

    private static final class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        Object last;

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }
    }

    static List<String> split(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) segments.add(segment);
        }
        return segments;
    }

    // ---- writes

    synchronized void set(List<String> path, Object value) {
        put(path, normalize(value));
        dispatch();
    }

    synchronized void update(List<String> path, Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            List<String> target = new ArrayList<>(path);
            target.addAll(split(entry.getKey()));
            put(target, normalize(entry.getValue()));
        }
        dispatch();
    }

    void complete(final DatabaseReference.CompletionListener listener, final DatabaseReference ref) {
        if (listener == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Always reports success with a null error, while the hosted database passes a
                // DatabaseError when it rejects a write.
                listener.onComplete(null, ref);
            }
        });
    }

    /** Keys of 8 time characters and 12 random ones, so they sort in creation order. */
    synchronized String nextPushKey() {
        // Uses the device clock as it stands, while the hosted client adjusts push times by its
        // estimated offset from server time.
        long now = System.currentTimeMillis();
        if (now == lastPushTime) {
            // Same millisecond: the random part goes up by one, so the key is still unique and later.
            int i = lastPushRandom.length - 1;
            while (i >= 0 && lastPushRandom[i] == 63) {
                lastPushRandom[i] = 0;
                i--;
            }
            if (i >= 0) lastPushRandom[i]++;
        } else {
            lastPushTime = now;
            for (int i = 0; i < lastPushRandom.length; i++) lastPushRandom[i] = random.nextInt(64);
        }
        char[] key = new char[20];
        long time = now;
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (time % 64));
            time /= 64;
        }
        for (int i = 0; i < lastPushRandom.length; i++) key[8 + i] = PUSH_CHARS.charAt(lastPushRandom[i]);
        return new String(key);
    }

    @SuppressWarnings("unchecked")
    private void put(List<String> path, Object value) {
        if (path.isEmpty()) {
            root.clear();
            // A leaf value written at the root is dropped here, while the hosted database would
            // keep it as the root's value.
            if (value instanceof TreeMap) root.putAll((TreeMap<String, Object>) value);
            return;
        }
        TreeMap<String, Object> node = root;
        for (int i = 0; i < path.size() - 1; i++) {
            Object child = node.get(path.get(i));
            if (!(child instanceof TreeMap)) {
                if (value == null) return;
                child = new TreeMap<String, Object>();
                node.put(path.get(i), child);
            }
            node = (TreeMap<String, Object>) child;
        }
        String last = path.get(path.size() - 1);
        if (value == null) node.remove(last);
        else node.put(last, value);
        prune(root, path, 0);
    }

    /** Empty nodes are not kept. */
    @SuppressWarnings("unchecked")
    private static void prune(TreeMap<String, Object> node, List<String> path, int depth) {
        if (depth >= path.size()) return;
        Object child = node.get(path.get(depth));
        if (child instanceof TreeMap) {
            prune((TreeMap<String, Object>) child, path, depth + 1);
            if (((TreeMap<String, Object>) child).isEmpty()) node.remove(path.get(depth));
        }
    }

    /** Maps, numbers, strings and booleans as stored; ServerValue.TIMESTAMP becomes the time now; other objects go through their fields. */
    private static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Number) {
            Number number = (Number) value;
            long whole = number.longValue();
            return number.doubleValue() == (double) whole ? (Object) whole : (Object) number.doubleValue();
        }
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            // ServerValue.TIMESTAMP becomes the device's current time in milliseconds at once,
            // while the hosted database fills in its own server time.
            if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) return System.currentTimeMillis();
            TreeMap<String, Object> out = new TreeMap<>();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) out.put(String.valueOf(entry.getKey()), child);
            }
            return out.isEmpty() ? null : out;
        }
        // Gson maps objects by their fields, including private ones, and ignores @Exclude, while
        // the hosted client maps public fields and getters and skips anything marked @Exclude.
        return normalize(plain(GSON.toJsonTree(value)));
    }

    /** Gson's tree of an object as maps (arrays keyed "0", "1", ...), numbers, strings and booleans. */
    private static Object plain(JsonElement json) {
        if (json.isJsonNull()) return null;
        TreeMap<String, Object> out = new TreeMap<>();
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) out.put(entry.getKey(), plain(entry.getValue()));
            return out;
        }
        if (json.isJsonArray()) {
            for (int i = 0; i < json.getAsJsonArray().size(); i++) out.put(String.valueOf(i), plain(json.getAsJsonArray().get(i)));
            return out;
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) return primitive.getAsBoolean();
        if (primitive.isNumber()) return primitive.getAsNumber();
        return primitive.getAsString();
    }

    // ---- reads

    @SuppressWarnings("unchecked")
    static Object copy(Object value) {
        if (!(value instanceof TreeMap)) return value;
        TreeMap<String, Object> out = new TreeMap<>();
        for (Map.Entry<String, Object> entry : ((TreeMap<String, Object>) value).entrySet()) {
            out.put(entry.getKey(), copy(entry.getValue()));
        }
        return out;
    }

    /** A copy of the data the query covers (the last children only, with limitToLast). */
    @SuppressWarnings("unchecked")
    private Object window(Query query) {
        Object node = root.isEmpty() ? null : root;
        for (String segment : query.path) {
            node = node instanceof TreeMap ? ((TreeMap<String, Object>) node).get(segment) : null;
        }
        Object value = copy(node);
        if (query.limit > 0 && value instanceof TreeMap) {
            TreeMap<String, Object> map = (TreeMap<String, Object>) value;
            while (map.size() > query.limit) map.pollFirstEntry();
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static TreeMap<String, Object> children(Object value) {
        return value instanceof TreeMap ? (TreeMap<String, Object>) value : new TreeMap<String, Object>();
    }

    private DataSnapshot snapshot(Query query, Object value) {
        return new DataSnapshot(new DatabaseReference(this, query.path), value);
    }

    private DataSnapshot childSnapshot(Query query, String key, Object value) {
        List<String> path = new ArrayList<>(query.path);
        path.add(key);
        return new DataSnapshot(new DatabaseReference(this, path), value);
    }

    // ---- listeners

    synchronized void addValueListener(Query query, ValueEventListener listener) {
        Registration registration = new Registration(query, listener, null);
        registration.last = window(query);
        registrations.add(registration);
        postValue(registration, registration.last);
    }

    synchronized void addChildListener(Query query, ChildEventListener listener) {
        Registration registration = new Registration(query, null, listener);
        registration.last = window(query);
        registrations.add(registration);
        postChildren(registration, new TreeMap<String, Object>(), children(registration.last));
    }

    synchronized void addSingleValueListener(Query query, final ValueEventListener listener) {
        final DataSnapshot snapshot = snapshot(query, window(query));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    /** A plain reference removes the listener from every query at its location, a query only from itself. */
    synchronized void removeListener(Query query, Object listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration registration = registrations.get(i);
            if ((registration.valueListener == listener || registration.childListener == listener)
                    && registration.query.path.equals(query.path)
                    && (query instanceof DatabaseReference || registration.query.limit == query.limit)) {
                registrations.remove(i);
            }
        }
    }

    private void dispatch() {
        for (Registration registration : registrations) {
            Object now = window(registration.query);
            if (registration.valueListener != null) {
                if (now == null ? registration.last != null : !now.equals(registration.last)) postValue(registration, now);
            } else {
                postChildren(registration, children(registration.last), children(now));
            }
            registration.last = now;
        }
    }

    private void postValue(final Registration registration, Object value) {
        final DataSnapshot snapshot = snapshot(registration.query, value);
        post(registration, new Runnable() {
            @Override
            public void run() {
                registration.valueListener.onDataChange(snapshot);
            }
        });
    }

    private void postChildren(final Registration registration, TreeMap<String, Object> before, TreeMap<String, Object> after) {
        for (Map.Entry<String, Object> entry : before.entrySet()) {
            if (!after.containsKey(entry.getKey())) {
                final DataSnapshot snapshot = childSnapshot(registration.query, entry.getKey(), entry.getValue());
                post(registration, new Runnable() {
                    @Override
                    public void run() {
                        registration.childListener.onChildRemoved(snapshot);
                    }
                });
            }
        }
        String previous = null;
        for (Map.Entry<String, Object> entry : after.entrySet()) {
            Object old = before.get(entry.getKey());
            final DataSnapshot snapshot = childSnapshot(registration.query, entry.getKey(), entry.getValue());
            final String previousKey = previous;
            if (old == null) {
                post(registration, new Runnable() {
                    @Override
                    public void run() {
                        registration.childListener.onChildAdded(snapshot, previousKey);
                    }
                });
            } else if (!old.equals(entry.getValue())) {
                post(registration, new Runnable() {
                    @Override
                    public void run() {
                        registration.childListener.onChildChanged(snapshot, previousKey);
                    }
                });
            }
            previous = entry.getKey();
        }
    }

    /** Events of a listener removed in the meantime are dropped. */
    private void post(final Registration registration, final Runnable event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean active;
                synchronized (InMemoryTree.this) {
                    active = registrations.contains(registration);
                }
                if (active) event.run();
            }
        });
    }
}
