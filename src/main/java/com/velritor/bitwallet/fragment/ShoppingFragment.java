package com.velritor.bitwallet.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velritor.bitwallet.R;

/**
 * Second and third wallet tab. Shopping is not made yet, so the tab says so.
 */
public class ShoppingFragment extends Fragment {

    public ShoppingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shopping, container, false);
        TextView uTxtShopping = rootView.findViewById(R.id.uTxtShopping);
        uTxtShopping.setText("Shopping is coming soon.\nThis feature is under development");
        return rootView;
    }
}
