package com.velritor.bitwallet.dummy;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.velritor.bitwallet.R;
import com.velritor.bitwallet.database.DatabaseHelper;

/**
 * The full-screen ad of every screen outside the quiz, built like answer.AdsHelper. One instance
 * per process: the first context passed is kept, and the ad is loaded again after each close.
 */
public class InterstitialAds {

    public static InterstitialAds interstitialAds;
    public static InterstitialAd mInterstitialAd;
    private String TAG = InterstitialAds.class.getName();
    private String hashTag = InterstitialAds.class.getSimpleName();

    private AdRequest adRequest;

    private InterstitialAds(final Context context) {

        MobileAds.initialize(context.getApplicationContext(), context.getResources().getString(R.string.admob_app_id));

        setUpFullScreenAdv(context);

    }

    public static InterstitialAds getInstance(Context context) {

        if (interstitialAds == null) {
            interstitialAds = new InterstitialAds(context);
        }

        return interstitialAds;
    }

    private void setUpFullScreenAdv(final Context context) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(getInterstitialAdsID(context));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                Toast.makeText(context, "Big ads is not loaded yet!", Toast.LENGTH_SHORT).show();

            }
        });
        requestNewInterstitial();
    }

    /**
     * Column 3 of the first adsManager row is InterstitialAds. The string resource is used only
     * when the table has no row.
     */
    private String getInterstitialAdsID(Context context) {

        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM adsManager limit 1", null);

        if (cursor.getCount() == 0) {
            Log.d(hashTag, "No record found from @newUpdate");
        } else {

            while (cursor.moveToNext()) {
                Log.d("getAdsID - ItrstialAds", "" + cursor.getString(3));
                return cursor.getString(3);
            }
        }
        return context.getResources().getString(R.string.interstitial_ad_unit_id);
    }

    private void requestNewInterstitial() {
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            adRequest = new AdRequest.Builder().build();

            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Shows the ad if it has loaded; otherwise asks for one, to be shown on a later call.
     */
    public void showInterstitialAd() {

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d(TAG, "Ad did not load: " + mInterstitialAd);
            requestNewInterstitial();
        }
    }
}
