/*
 * Plain stand-in for Google's ad SDK: a full-screen ad. A load with a unit id succeeds; with an
 * empty or null one it fails (code 0). show() opens a full-screen dialog naming the unit id: a tap
 * on the ad counts as a click that leaves the app, "Close" or dismissing it closes the ad. One ad
 * at a time is on screen per context, so an ad loaded while another is shown stays loaded.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.WeakHashMap;

public class InterstitialAd {

    private static final WeakHashMap<Context, Dialog> sOnScreen = new WeakHashMap<>();

    private final Context mContext;
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoading, mLoaded;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public boolean isLoading() {
        return mLoading;
    }

    /**
     * The ad is loading until the posted onAdLoaded / onAdFailedToLoad.
     */
    public void loadAd(AdRequest adRequest) {
        mLoading = true;
        final boolean found = !TextUtils.isEmpty(mAdUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mLoading = false;
                mLoaded = found;
                AdCallbacks.fire(mAdListener, found ? AdCallbacks.LOADED : AdCallbacks.FAILED_TO_LOAD);
            }
        });
    }

    /**
     * Does nothing unless loaded; afterwards the ad is no longer loaded.
     */
    public void show() {
        Dialog onScreen = sOnScreen.get(mContext);
        if (!mLoaded || (onScreen != null && onScreen.isShowing())) {
            return;
        }
        mLoaded = false;
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        TextView ad = new TextView(mContext);
        ad.setText("Ad: " + mAdUnitId);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdCallbacks.post(mAdListener, AdCallbacks.CLICKED);
                AdCallbacks.post(mAdListener, AdCallbacks.LEFT_APPLICATION);
            }
        });
        Button close = new Button(mContext);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(ad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        dialog.setContentView(layout);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                AdCallbacks.post(mAdListener, AdCallbacks.CLOSED);
            }
        });
        sOnScreen.put(mContext, dialog);
        dialog.show();
        AdCallbacks.post(mAdListener, AdCallbacks.OPENED);
    }
}
