/*
 * Plain stand-in for Firebase Authentication: a process-wide, in-memory current user, made from
 * the Google id token GoogleSignIn gives ("id|email|display name"); nothing is kept on disk.
 */
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth auth);
    }

    private static FirebaseAuth sInstance;

    private final List<AuthStateListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private FirebaseUser mCurrentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseAuth();
        }
        return sInstance;
    }

    /**
     * Null until a sign-in and after signOut.
     */
    public FirebaseUser getCurrentUser() {
        return mCurrentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String[] parts = credential.mIdToken.split("\\|", 3);
        mCurrentUser = new FirebaseUser(parts[0], parts[1], parts[2]);
        notifyListeners();
        return Tasks.forResult(new AuthResult(mCurrentUser));
    }

    public void signOut() {
        mCurrentUser = null;
        notifyListeners();
    }

    /**
     * The listener is called once for the present state (posted), then on each sign-in/out.
     */
    public void addAuthStateListener(@NonNull final AuthStateListener listener) {
        mListeners.add(listener);
        post(listener);
    }

    public void removeAuthStateListener(@NonNull AuthStateListener listener) {
        mListeners.remove(listener);
    }

    private void notifyListeners() {
        for (AuthStateListener listener : mListeners) {
            post(listener);
        }
    }

    private void post(final AuthStateListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAuthStateChanged(FirebaseAuth.this);
            }
        });
    }
}
