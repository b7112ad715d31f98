/*
 * Builds the first wallet tab. It inflates the payment layout and makes a fixed two-row list:
 * sending the balance comes first, then receiving money. The list is shown vertically through
 * PaymentAdapter.
 */
package com.velritor.bitwallet.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velritor.bitwallet.R;
import com.velritor.bitwallet.adapter.PaymentAdapter;
import com.velritor.bitwallet.model.PaymentModel;

import java.util.ArrayList;

/**
 * First wallet tab: send the balance to Paytm or receive money. PaymentAdapter casts its context
 * to WalletActivity, so it gets the host activity, not the fragment's inflater context.
 */
public class PaymentFragment extends Fragment {

    public PaymentFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_payment, container, false);

        // The order of adds is the order of rows on screen.
        ArrayList<PaymentModel> mPaymentModel = new ArrayList<>();
        mPaymentModel.add(new PaymentModel(PaymentModel.SEND_MONEY_TYPE_VALUE, "Send money to Paytm",
                "Send your wallet balance to your Paytm account", R.drawable.pic_add_money_payment));
        mPaymentModel.add(new PaymentModel(PaymentModel.RECEIVE_MONEY_TYPE_VALUE, "Receive money",
                "Receive money in your wallet", R.mipmap.ic_launcher));

        RecyclerView uRecyclerPayment = rootView.findViewById(R.id.uRecyclerPayment);
        // The list is built once here and never changes size, so fixed size holds.
        uRecyclerPayment.setHasFixedSize(true);
        // LinearLayoutManager lays rows out vertically by default.
        uRecyclerPayment.setLayoutManager(new LinearLayoutManager(getActivity()));
        uRecyclerPayment.setAdapter(new PaymentAdapter(mPaymentModel, getActivity()));
        return rootView;
    }
}
