// A small working replacement of the Firebase Realtime Database client's DataSnapshot: the value of
// a location of the in-memory tree at one moment.
package com.google.firebase.database;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object mNode;
    private final String mOrderBy;

    DataSnapshot(Object node, String orderBy) {
        mNode = node;
        mOrderBy = orderBy;
    }

    /**
     * The value read through Gson into valueType's fields; null where nothing is stored.
     */
    @Nullable
    public <T> T getValue(@NonNull Class<T> valueType) {
        return mNode == null ? null : FirebaseDatabase.GSON.fromJson(FirebaseDatabase.GSON.toJsonTree(toPlain(mNode)), valueType);
    }

    /**
     * In key order, or by the ordered child's value when the query was ordered.
     */
    @NonNull
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (mNode instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) mNode).entrySet()) {
                children.add(new DataSnapshot(entry.getValue(), null));
            }
        }
        if (mOrderBy != null) {
            Collections.sort(children, new Comparator<DataSnapshot>() {
                @Override
                public int compare(DataSnapshot a, DataSnapshot b) {
                    return compareValues(FirebaseDatabase.get(a.mNode, mOrderBy), FirebaseDatabase.get(b.mNode, mOrderBy));
                }
            });
        }
        return children;
    }

    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        int rank = rank(a) - rank(b);
        if (rank != 0 || a == null || a instanceof Map) return rank;
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return ((Comparable<Object>) a).compareTo(b);
    }

    private static int rank(Object value) {
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2 : value instanceof String ? 3 : 4;
    }

    /**
     * Copies a node to plain collections; a map keyed 0..n (at least half of them present) becomes
     * a List.
     */
    private static Object toPlain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<?, ?> map = (Map<?, ?>) node;
        int max = -1;
        for (Object key : map.keySet()) {
            Integer index = FirebaseDatabase.asIndex((String) key);
            if (index == null || index < 0) return toMap(map);
            max = Math.max(max, index);
        }
        if (max >= 2 * map.size()) return toMap(map);
        List<Object> list = new ArrayList<>(Collections.nCopies(max + 1, null));
        for (Map.Entry<?, ?> entry : map.entrySet()) list.set(Integer.parseInt((String) entry.getKey()), toPlain(entry.getValue()));
        return list;
    }

    private static Map<String, Object> toMap(Map<?, ?> map) {
        Map<String, Object> plain = new HashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) plain.put((String) entry.getKey(), toPlain(entry.getValue()));
        return plain;
    }
}
