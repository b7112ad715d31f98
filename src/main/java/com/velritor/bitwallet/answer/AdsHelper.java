/*
 * Manages a full-screen interstitial ad for the current activity. getInstance builds a helper
 * bound to the given context, and its constructor initializes the Mobile Ads SDK and creates the
 * ad. The ad unit ID comes from the first row of the local adsManager table, or from a string
 * resource when that table is empty. A load starts at setup and again after each close.
 * showInterstitialAd shows the ad only once it has loaded, and otherwise asks for a new load.
 */
package com.velritor.bitwallet.answer;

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
import com.velritor.bitwallet.activity.AnswerQuestionActivity;
import com.velritor.bitwallet.database.DatabaseHelper;

public class AdsHelper {

    public static AdsHelper adsHelper;
    /**
     * Static, so it always holds the ad built by the most recently created helper, and each new
     * helper replaces it.
     */
    public static InterstitialAd mInterstitialAd;
    private String TAG = AdsHelper.class.getName();
    private String hashTag = AdsHelper.class.getSimpleName();

    private AdRequest adRequest;
    // the activity the ad and its listener call back into
    private Context context;

    /**
     * Private, so instances come only from getInstance.
     */
    private AdsHelper(final Context context) {
        this.context = context;

        MobileAds.initialize(context.getApplicationContext(), context.getResources().getString(R.string.admob_app_id));

        setUpFullScreenAdv(context);

    }

    public static AdsHelper getInstance(Context context) {

        // a new activity (e.g. after the old one was destroyed) gets its own instance
        if (adsHelper == null || adsHelper.context != context) {
            adsHelper = new AdsHelper(context);
        }

        return adsHelper;
    }

    private void setUpFullScreenAdv(final Context context) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(getInterstitialAdsID(context));
        // The context must be an AnswerQuestionActivity, because onAdClosed casts it to hide that
        // activity's progress dialog.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                ((AnswerQuestionActivity) context).hideProgressDialog();
                requestNewInterstitial();

                ((AnswerQuestionActivity) context).hideProgressDialog();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                Toast.makeText(context, "Big ads is not loaded yet!", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
        requestNewInterstitial();
    }

    private String getInterstitialAdsID(Context context) {

        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        // Only the first row is read, and column index 3 holds the interstitial unit ID.
        Cursor cursor = db.rawQuery("SELECT * FROM adsManager limit 1", null);

        if (cursor.getCount() == 0) {
            Log.d(hashTag, "No record found from @newUpdate");
        } else {

            while (cursor.moveToNext()) {
                Log.d("getAdsID - ItrstialAds", "" + cursor.getString(3));
                String adsID = cursor.getString(3);
                cursor.close();
                return adsID;
            }
        }
        cursor.close();
        return context.getResources().getString(R.string.interstitial_ad_unit_id);
    }

    private void requestNewInterstitial() {
        // Skips the request while a load is running or an ad is ready, so repeated calls never
        // start overlapping loads.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            adRequest = new AdRequest.Builder().build();

            mInterstitialAd.loadAd(adRequest);
        }
    }

    public void showInterstitialAd() {

        // When no ad is ready yet, the call only starts a load, and nothing is shown until a later
        // call finds it loaded.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d(TAG, "Ad did not load: " + mInterstitialAd);
            requestNewInterstitial();
        }
    }
}
