// A small working replacement of FirebaseUI's FirebaseRecyclerAdapter: a RecyclerView adapter over
// the children of a query of the database stand-in, each read into the model class.
package com.firebase.ui.database;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> implements LifecycleObserver {

    private final FirebaseRecyclerOptions<T> mOptions;
    private final List<T> mItems = new ArrayList<>();

    /**
     * Replaces the items with the query's children, in the query's order.
     */
    private final ValueEventListener mListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            mItems.clear();
            for (DataSnapshot child : snapshot.getChildren()) {
                mItems.add(child.getValue(mOptions.mModelClass));
            }
            notifyDataSetChanged();
            onDataChanged();
        }

        @Override
        public void onCancelled(@NonNull DatabaseError error) {
        }
    };

    public FirebaseRecyclerAdapter(@NonNull FirebaseRecyclerOptions<T> options) {
        mOptions = options;
        if (options.mOwner != null) {
            options.mOwner.getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void startListening() {
        mOptions.mQuery.addValueEventListener(mListener);
    }

    /**
     * Stops listening and empties the list.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void stopListening() {
        mOptions.mQuery.removeEventListener(mListener);
        mItems.clear();
        notifyDataSetChanged();
    }

    @NonNull
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, position, getItem(position));
    }

    protected abstract void onBindViewHolder(@NonNull VH holder, int position, @NonNull T model);

    /**
     * Called after each update of the list.
     */
    public void onDataChanged() {
    }
}
