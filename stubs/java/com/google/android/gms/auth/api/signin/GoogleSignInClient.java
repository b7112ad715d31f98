/*
 * Plain stand-in for Google Sign-In's client (play-services-auth is not served): the sign-in
 * intent carries the device's first Google account instead of opening Google's account screen.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    /**
     * Key of the display name, both in the account's AccountManager user data and in the intent.
     */
    static final String EXTRA_DISPLAY_NAME = "displayName";

    private final Context mContext;

    GoogleSignInClient(Context context) {
        mContext = context;
    }

    /**
     * Carries the first "com.google" account of the device (its name, and its display name from
     * the user data or else the part of the name before '@'); no extras when there is none.
     */
    public Intent getSignInIntent() {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        AccountManager accountManager = AccountManager.get(mContext);
        Account[] accounts = accountManager.getAccountsByType("com.google");
        if (accounts.length > 0) {
            String displayName = accountManager.getUserData(accounts[0], EXTRA_DISPLAY_NAME);
            if (displayName == null) {
                displayName = accounts[0].name.split("@")[0];
            }
            intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, accounts[0].name);
            intent.putExtra(EXTRA_DISPLAY_NAME, displayName);
        }
        return intent;
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
