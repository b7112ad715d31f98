/*
 * Plain stand-in for Google's ad SDK: banner sizes, by height in dp.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize LARGE_BANNER = new AdSize(100);

    final int mHeight;

    private AdSize(int height) {
        mHeight = height;
    }
}
