// A small working replacement of FirebaseUI's FirebaseRecyclerOptions: what a
// FirebaseRecyclerAdapter lists (a query of the database stand-in, its model class) and whose
// lifecycle it follows.
package com.firebase.ui.database;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.firebase.database.Query;

public class FirebaseRecyclerOptions<T> {

    final Query mQuery;
    final Class<T> mModelClass;
    final LifecycleOwner mOwner;

    private FirebaseRecyclerOptions(Query query, Class<T> modelClass, LifecycleOwner owner) {
        mQuery = query;
        mModelClass = modelClass;
        mOwner = owner;
    }

    public static class Builder<T> {

        private Query mQuery;
        private Class<T> mModelClass;
        private LifecycleOwner mOwner;

        public Builder<T> setQuery(@NonNull Query query, @NonNull Class<T> modelClass) {
            mQuery = query;
            mModelClass = modelClass;
            return this;
        }

        /**
         * The adapter listens while owner is started; with none, it never listens.
         */
        public Builder<T> setLifecycleOwner(@Nullable LifecycleOwner owner) {
            mOwner = owner;
            return this;
        }

        public FirebaseRecyclerOptions<T> build() {
            return new FirebaseRecyclerOptions<>(mQuery, mModelClass, mOwner);
        }
    }
}
