package com.velritor.bitwallet.dummy;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.velritor.bitwallet.database.DatabaseHelper;

/**
 * A layout slot holding one large banner ad. It loads a banner when inflated and a new one on
 * each refreshAds call.
 */
public class LargeBannerAds extends FrameLayout {

    private String hashTag = LargeBannerAds.class.getSimpleName();

    public LargeBannerAds(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshAds();
    }

    /**
     * An AdView takes its size and unit id only once, so each refresh replaces the banner with a
     * new one.
     */
    public void refreshAds() {
        AdView adView = new AdView(getContext());
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId(getBigBannerAdsID(getContext()));
        removeAllViews();
        addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Column 2 of the first adsManager row is BigBannerAds; with no row the id stays null.
     */
    private String getBigBannerAdsID(Context context) {
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM adsManager limit 1", null);
        String bigBannerAds = null;
        if (cursor.getCount() == 0) {
            Log.d(hashTag, "No record found from @newUpdate");
        } else {
            while (cursor.moveToNext()) {
                bigBannerAds = cursor.getString(2);
            }
        }
        return bigBannerAds;
    }
}
