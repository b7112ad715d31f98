/*
 * Plain stand-in for Google's ad SDK: banner sizes, in dp.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);

    final int mWidth, mHeight;

    private AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
