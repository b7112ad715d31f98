/*
 * Builds a Play Store link whose referrer parameter carries a code taken from the locally stored
 * profile phone number.
 */
package com.velritor.bitwallet.activity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velritor.bitwallet.database.DatabaseHelper;

/**
 * Referral Program Class
 */
class ReferralProgram {

    public static String getReferralLink(Context applicationContext) {

        SQLiteDatabase uMyDatabase = DatabaseHelper.getInstance(applicationContext).getWritableDatabase();
        String uUsersData = "SELECT * FROM profile limit 1";
        Cursor cursor = uMyDatabase.rawQuery(uUsersData, null);
        // Assumes the profile table holds a row; with no row, getString on the cursor fails.
        cursor.moveToNext();
        // The referral code is the last five characters of the stored phone number
        String referralCode = cursor.getString(3).substring(cursor.getString(3).length()-5);
        cursor.close();
        // The package name comes from the passed context, so the link points at this app's own
        // store listing.
        return "https://play.google.com/store/apps/details?id="+applicationContext.getPackageName()+"&referrer="+referralCode;
    }

}
