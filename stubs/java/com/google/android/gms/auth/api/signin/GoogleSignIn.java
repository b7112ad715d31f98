/*
 * Plain stand-in for Google Sign-In's entry point (play-services-auth is not served). The options
 * and the account are play-services-base's own GoogleSignInOptions and GoogleSignInAccount.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    /**
     * The options are not read: every client signs in with the device's Google account.
     */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    /**
     * Succeeds with the account carried by a sign-in intent. Its id is derived from the account
     * name, and its id token is the plain value "id|email|display name" that FirebaseAuth reads.
     * Fails with an ApiException (SIGN_IN_REQUIRED) when data is null or carries no account.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (email == null) {
            return Tasks.forException(new ApiException(
                    new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "No Google account on this device")));
        }
        String displayName = data.getStringExtra(GoogleSignInClient.EXTRA_DISPLAY_NAME);
        String id = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        String idToken = id + "|" + email + "|" + displayName;
        return Tasks.forResult(new GoogleSignInAccount(3, id, idToken, email, displayName, null, null,
                0L, id, new ArrayList<Scope>(), null, null));
    }
}
