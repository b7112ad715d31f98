/*
 * Plain stand-in for Firebase Authentication's credential: holds the Google id token.
 */
package com.google.firebase.auth;

public class AuthCredential {

    final String mIdToken;

    AuthCredential(String idToken) {
        mIdToken = idToken;
    }
}
