/*
 * Plain stand-in for Google's ad SDK: a rewarded video. A load with a unit id succeeds; with an
 * empty or null one it fails (code 0). A shown video plays through at once, nothing on screen:
 * opened, started, completed, rewarded (1 "coins"), closed, each posted to the main thread.
 */
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private static final int LOADED = 0, FAILED_TO_LOAD = 1, OPENED = 2, STARTED = 3, COMPLETED = 4,
            REWARDED = 5, CLOSED = 6;

    private RewardedVideoAdListener mListener;
    private boolean mLoaded;

    /**
     * Made by MobileAds.getRewardedVideoAdInstance.
     */
    public RewardedVideoAd() {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        post(TextUtils.isEmpty(adUnitId) ? FAILED_TO_LOAD : LOADED);
    }

    /**
     * Does nothing unless loaded; afterwards the video is no longer loaded.
     */
    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        for (int event = OPENED; event <= CLOSED; event++) {
            post(event);
        }
    }

    private void post(final int event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (event == LOADED) {
                    mLoaded = true;
                }
                if (mListener == null) {
                    return;
                }
                switch (event) {
                    case LOADED: mListener.onRewardedVideoAdLoaded(); break;
                    case FAILED_TO_LOAD: mListener.onRewardedVideoAdFailedToLoad(0); break;
                    case OPENED: mListener.onRewardedVideoAdOpened(); break;
                    case STARTED: mListener.onRewardedVideoStarted(); break;
                    case COMPLETED: mListener.onRewardedVideoCompleted(); break;
                    case REWARDED: mListener.onRewarded(new RewardItem()); break;
                    default: mListener.onRewardedVideoAdClosed(); break;
                }
            }
        });
    }
}
