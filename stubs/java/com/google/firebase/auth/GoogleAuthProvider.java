/*
 * Plain stand-in for Firebase Authentication's Google provider.
 */
package com.google.firebase.auth;

public class GoogleAuthProvider {

    private GoogleAuthProvider() {
    }

    /**
     * The access token is not used; the id token is the one GoogleSignIn gave.
     */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
