/*
 * Part of the plain stand-in for Google's ad SDK: posts ad listener callbacks to the main thread,
 * never running them inside the caller's call.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class AdCallbacks {

    static final int LOADED = 0, FAILED_TO_LOAD = 1, OPENED = 2, CLICKED = 3, LEFT_APPLICATION = 4, CLOSED = 5;

    private AdCallbacks() {
    }

    static void post(final AdListener listener, final int event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fire(listener, event);
            }
        });
    }

    /**
     * Only from a posted Runnable.
     */
    static void fire(AdListener listener, int event) {
        if (listener == null) {
            return;
        }
        switch (event) {
            case LOADED: listener.onAdLoaded(); break;
            case FAILED_TO_LOAD: listener.onAdFailedToLoad(0); break;
            case OPENED: listener.onAdOpened(); break;
            case CLICKED: listener.onAdClicked(); break;
            case LEFT_APPLICATION: listener.onAdLeftApplication(); break;
            default: listener.onAdClosed(); break;
        }
    }
}
