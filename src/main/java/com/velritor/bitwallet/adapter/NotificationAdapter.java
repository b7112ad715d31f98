/*
 * Adapter that shows a list of notification texts, one single-text row per item. Only items of
 * type 1 map to the notification view type, and binding copies the item's text into the row.
 */
package com.velritor.bitwallet.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velritor.bitwallet.R;
import com.velritor.bitwallet.model.NotifyModel;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<NotifyModel> mNotifyModel;
    private final Context mContext;
    /**
     * Internal view type used for items whose type is 1.
     */
    private static final int VIEW_TYPE = 11;

    public NotificationAdapter(ArrayList<NotifyModel> notifyModel, Context context) {
        this.mNotifyModel = notifyModel;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only VIEW_TYPE gets a holder, so every item must have type 1: any other type falls to
        // the base view type, which is left null here.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE:
                holder = new NotificationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_noticifation, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final NotifyModel model = mNotifyModel.get(position);
        switch (holder.getItemViewType()) {
            case VIEW_TYPE:
                ((NotificationHolder) holder).bind(model, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (mNotifyModel.get(position).type) {
            case 1:
                return VIEW_TYPE;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        return mNotifyModel.size();
    }

    /**
     * Row holder whose title view carries the notification text.
     */
    private class NotificationHolder extends RecyclerView.ViewHolder {
        private final TextView  mTxtNotification;
        private NotificationHolder(View itemView) {
            super(itemView);
            mTxtNotification = itemView.findViewById(R.id.uTxtTitle);
        }

        /**
         * position is accepted but not used; only the text is shown.
         */
        private void bind(NotifyModel model, int position) {
            mTxtNotification.setText(model.text);
        }
    }
}
