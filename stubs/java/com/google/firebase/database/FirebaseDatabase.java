// A small working replacement of the Firebase Realtime Database client: one in-memory JSON tree per
// process, no server. Its content at start is empty, or the JSON file named by the system property
// "firebase.database.file" (read once, when the database is first used).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * The process-wide tree. A node is a Map (children in key order), a String, a Long, a Double or a
 * Boolean; an empty node is null. Nodes are never changed in place: a write copies the maps along
 * its path, so a snapshot keeps the value it was taken with.
 */
public class FirebaseDatabase {

    /**
     * Children order: keys that are 32-bit integers first, by value, then the others as strings.
     */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = asIndex(a), y = asIndex(b);
            if (x != null && y != null) return x.compareTo(y);
            if (x != null || y != null) return x != null ? -1 : 1;
            return a.compareTo(b);
        }
    };

    static final Gson GSON = new Gson();

    private static FirebaseDatabase sInstance;

    private Object mRoot;
    private final List<Registration> mRegistrations = new ArrayList<>();

    private FirebaseDatabase(Object root) {
        mRoot = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (sInstance == null) {
            Object root = null;
            String file = System.getProperty("firebase.database.file");
            if (file != null) {
                try (Reader reader = new FileReader(file)) {
                    root = toTree(JsonParser.parseReader(reader));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            sInstance = new FirebaseDatabase(root);
        }
        return sInstance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    /**
     * Stores value (a bean through Gson, a Map, a List or a primitive; null removes) at ref, then
     * posts each listener whose value changed, then the completion listener.
     */
    void set(final DatabaseReference ref, Object value, final DatabaseReference.CompletionListener listener) {
        Object node = toTree(GSON.toJsonTree(value));
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            Object old = mRoot;
            mRoot = put(mRoot, ref.mPath.isEmpty() ? new String[0] : ref.mPath.split("/"), 0, node);
            for (Registration registration : mRegistrations) {
                if (!Objects.equals(get(old, registration.mQuery.mPath), get(mRoot, registration.mQuery.mPath))) {
                    events.add(registration.event(snapshot(registration.mQuery)));
                }
            }
        }
        for (Runnable event : events) post(event);
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(null, ref);
                }
            });
        }
    }

    /**
     * Posts the current value to the listener, then again after every change of it.
     */
    synchronized void listen(Query query, ValueEventListener listener) {
        Registration registration = new Registration(query, listener);
        mRegistrations.add(registration);
        post(registration.event(snapshot(query)));
    }

    synchronized void unlisten(Query query, ValueEventListener listener) {
        for (int i = mRegistrations.size() - 1; i >= 0; i--) {
            Registration registration = mRegistrations.get(i);
            if (registration.mListener == listener && registration.mQuery.mPath.equals(query.mPath)) {
                mRegistrations.remove(i);
            }
        }
    }

    private synchronized boolean isListening(Registration registration) {
        return mRegistrations.contains(registration);
    }

    private DataSnapshot snapshot(Query query) {
        return new DataSnapshot(get(mRoot, query.mPath), query.mOrderBy);
    }

    private static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    /**
     * The node at path ('/'-separated, relative to node), or null.
     */
    static Object get(Object node, String path) {
        for (String key : path.split("/")) {
            if (!key.isEmpty()) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /**
     * A copy of node with value at keys[i..]; maps left empty are dropped.
     */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) return value;
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) map.putAll((Map<String, Object>) node);
        Object child = put(map.get(keys[i]), keys, i + 1, value);
        if (child == null) map.remove(keys[i]);
        else map.put(keys[i], child);
        return map.isEmpty() ? null : map;
    }

    /**
     * JSON to a node: arrays become maps keyed "0", "1", ...; whole numbers Long, others Double.
     */
    static Object toTree(JsonElement json) {
        if (json.isJsonNull()) return null;
        if (json.isJsonPrimitive()) {
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            if (primitive.isBoolean()) return primitive.getAsBoolean();
            if (primitive.isString()) return primitive.getAsString();
            BigDecimal number = primitive.getAsBigDecimal();
            try {
                return number.longValueExact();
            } catch (ArithmeticException e) {
                return number.doubleValue();
            }
        }
        Map<String, JsonElement> members = new LinkedHashMap<>();
        if (json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) members.put(String.valueOf(members.size()), element);
        } else {
            members = json.getAsJsonObject().asMap();
        }
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, JsonElement> member : members.entrySet()) {
            Object child = toTree(member.getValue());
            if (child != null) map.put(member.getKey(), child);
        }
        return map.isEmpty() ? null : map;
    }

    /**
     * A key's value when it is a 32-bit integer written without leading zeros, else null.
     */
    static Integer asIndex(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})")) return null;
        long value = Long.parseLong(key);
        return value == (int) value ? (int) value : null;
    }

    private class Registration {
        final Query mQuery;
        final ValueEventListener mListener;

        Registration(Query query, ValueEventListener listener) {
            mQuery = query;
            mListener = listener;
        }

        Runnable event(final DataSnapshot snapshot) {
            return new Runnable() {
                @Override
                public void run() {
                    if (isListening(Registration.this)) mListener.onDataChange(snapshot);
                }
            };
        }
    }
}
