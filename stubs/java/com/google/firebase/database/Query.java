// A small working replacement of the Firebase Realtime Database client's Query: a path of the
// in-memory tree, optionally with its children ordered by one child's value.
package com.google.firebase.database;

import android.support.annotation.NonNull;

public class Query {

    final String mPath;
    final String mOrderBy;

    Query(String path, String orderBy) {
        mPath = path;
        mOrderBy = orderBy;
    }

    /**
     * Children come ordered by the value at path under each: none, false, true, numbers, strings,
     * then objects; equal values by key.
     */
    public Query orderByChild(@NonNull String path) {
        return new Query(mPath, path);
    }

    /**
     * The listener gets the value once soon after this call, then after every change of it.
     */
    public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
        FirebaseDatabase.getInstance().listen(this, listener);
        return listener;
    }

    public void removeEventListener(@NonNull ValueEventListener listener) {
        FirebaseDatabase.getInstance().unlisten(this, listener);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(mPath);
    }
}
