/*
 * Adapter for the earnings history list: each entry becomes a transaction row showing its title,
 * formatted time, counterparty and amount, with a green "Added" status. Items with type 1 map to
 * the single view type; binding a row also hides the progress indicator of the hosting
 * EarningHistoryActivity. The list is held by reference, so the caller's changes show after the
 * usual notify calls.
 */
package com.velritor.bitwallet.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velritor.bitwallet.R;
import com.velritor.bitwallet.activity.EarningHistoryActivity;
import com.velritor.bitwallet.model.DateUtils;
import com.velritor.bitwallet.model.EarnHistoryModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

public class EarnHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<EarnHistoryModel> mEarnHistoryModel;
    private final Context mContext;
    /**
     * Internal view type used for items whose type is 1.
     */
    private static final int VIEW_TYPE = 11;

    public EarnHistoryAdapter(ArrayList<EarnHistoryModel> mEarnHistoryModel, Context mContext) {
        this.mEarnHistoryModel = mEarnHistoryModel;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only VIEW_TYPE gets a holder, so every item must have type 1: any other type falls to
        // the base view type, which is left null here.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE:
                holder = new PictureHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_transaction, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final EarnHistoryModel model = mEarnHistoryModel.get(position);
        switch (holder.getItemViewType()) {
            case VIEW_TYPE:
                ((PictureHolder) holder).bind(model, position);
                ((EarningHistoryActivity)mContext).mProgress.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (mEarnHistoryModel.get(position).type) {
            case 1:
                return VIEW_TYPE;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        return mEarnHistoryModel.size();
    }

    /**
     * All rows share one look: the add-money picture, a green background, a check icon and the
     * "Added" label.
     */
    private class PictureHolder extends RecyclerView.ViewHolder {
        private final TextView uTxtTitle,uTxtTransactionDateTime,uTxtToFrom,uCoin,uTxtStatusTitle;
        private final ImageView uImgStatusBackground;
        private final ImageView uImgStatusIcon,uImageAddedPayment;

        private PictureHolder(View itemView) {
            super(itemView);
            uImageAddedPayment = itemView.findViewById(R.id.uImageAddedPayment);
            uTxtTitle = itemView.findViewById(R.id.uTxtTitle);
            uTxtTransactionDateTime = itemView.findViewById(R.id.uTxtTransactionDateTime);
            uTxtToFrom = itemView.findViewById(R.id.uTxtToFrom);
            uCoin = itemView.findViewById(R.id.uCoin);
            uImgStatusBackground = itemView.findViewById(R.id.uImgStatusBackground);
            uImgStatusIcon = itemView.findViewById(R.id.uImgStatusIcon);
            uTxtStatusTitle = itemView.findViewById(R.id.uTxtStatusTitle);
        }

        @SuppressLint("SetTextI18n")
        private void bind(EarnHistoryModel model, int position) {
            uImageAddedPayment.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_add_money_payment));
            uTxtTitle.setText(model.title);
            // timestamp is taken as milliseconds since the epoch, as the Date(long) constructor
            // expects.
            uTxtTransactionDateTime.setText(DateUtils.getdd_MMMM_yyyy_hhmmssDateFormat().format(new Date(model.timestamp)));
            uTxtToFrom.setText(model.tofrom);
            // Always two decimals: a coin of 12.5 shows as "+ ₹ 12.50".
            uCoin.setText("+ ₹ "+ new DecimalFormat("0.00").format(model.coin));
            uImgStatusBackground.setImageDrawable(mContext.getResources().getDrawable(R.color.colorGreen));
            uImgStatusIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_check_black_24dp));
            uTxtStatusTitle.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
            uTxtStatusTitle.setText("Added");
        }
    }
}
