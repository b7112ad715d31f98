/*
 * Plain stand-in for Firebase Authentication's user: the Google account it was signed in with.
 */
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {

    private final String mUid, mEmail, mDisplayName;

    FirebaseUser(String uid, String email, String displayName) {
        mUid = uid;
        mEmail = email;
        mDisplayName = displayName;
    }

    public String getUid() {
        return mUid;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getEmail() {
        return mEmail;
    }

    /**
     * The device account has no picture, so this is always null.
     */
    public Uri getPhotoUrl() {
        return null;
    }
}
