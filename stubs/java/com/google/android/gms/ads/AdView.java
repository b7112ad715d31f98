/*
 * Plain stand-in for Google's ad SDK: a banner is a frame showing "Ad: <unit id>". A load with a
 * unit id succeeds; with an empty or null one it fails (code 0).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private final TextView mText;
    private String mAdUnitId;
    private AdListener mAdListener;

    public AdView(Context context) {
        super(context);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        mText.setText("Ad");
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The banner is at least as high as the size says.
     */
    public void setAdSize(AdSize adSize) {
        setMinimumHeight((int) (adSize.mHeight * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
        mText.setText("Ad: " + adUnitId);
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdCallbacks.post(mAdListener, TextUtils.isEmpty(mAdUnitId) ? AdCallbacks.FAILED_TO_LOAD : AdCallbacks.LOADED);
    }
}
