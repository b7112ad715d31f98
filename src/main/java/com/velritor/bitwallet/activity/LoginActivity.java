/*
 * Signs a user in and records them. LoginFragment calls signIn with the phone number, which is
 * kept in a field while the Google sign-in screen opens. onActivityResult turns the returned
 * intent into an account, firebaseAuthWithGoogle exchanges its ID token for a Firebase user, and
 * updateProfile writes the local profile row and Users/uid before opening MainActivity. Each step
 * runs only after the one before it succeeds. A failure shows a toast and leaves the login screen
 * open.
 */
package com.velritor.bitwallet.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.velritor.bitwallet.R;
import com.velritor.bitwallet.database.DatabaseHelper;
import com.velritor.bitwallet.fragment.LoginFragment;
import com.velritor.bitwallet.model.DateUtils;
import com.velritor.bitwallet.model.Registration;

/**
 * Login Activity Class
 * Hosts LoginFragment. signIn runs the Google sign-in, then the Firebase one with that account,
 * fills the local profile row (its coins are kept), writes Users/uid and opens MainActivity.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Matches the sign-in result in onActivityResult; results with other codes are only passed to
     * super.
     */
    private static final int RC_SIGN_IN = 9001;

    private String hashTag = LoginActivity.class.getSimpleName();

    private FirebaseAuth mAuth;

    private GoogleSignInClient mGoogleSignInClient;

    private SQLiteDatabase uMyDatabase;

    /**
     * Set in signIn and read in updateProfile. It lives only in memory, so it does not survive the
     * activity being recreated while the Google screen is open.
     */
    private String mUserPhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mAuth = FirebaseAuth.getInstance();
        uMyDatabase = DatabaseHelper.getInstance(LoginActivity.this).getWritableDatabase();

        // requestIdToken with the web client id makes the account carry the ID token that the
        // Firebase credential needs; requestEmail makes the e-mail available.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(LoginActivity.this, gso);

        // On recreation the fragment manager restores the fragment by itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.uLoginFrameLayout, new LoginFragment())
                    .commit();
        }
    }

    /**
     * Called by LoginFragment once the terms box is ticked and the number has 10 characters.
     */
    public void signIn(String phone) {
        mUserPhoneNumber = phone;
        startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignIn.getSignedInAccountFromIntent(data)
                    .addOnCompleteListener(LoginActivity.this, new OnCompleteListener<GoogleSignInAccount>() {
                        @Override
                        public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                            if (task.isSuccessful()) {
                                firebaseAuthWithGoogle(task.getResult());
                            } else {
                                Log.w(hashTag, "Google sign in failed", task.getException());
                                Toast.makeText(LoginActivity.this, "Google sign in failed, please add a Google account to this device", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
        }
    }

    private void firebaseAuthWithGoogle(final GoogleSignInAccount account) {
        // Only the ID token is passed; the access token argument is null.
        mAuth.signInWithCredential(GoogleAuthProvider.getCredential(account.getIdToken(), null))
                .addOnCompleteListener(LoginActivity.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // The same Google ID token is stored as the user's firebaseToken.
                            updateProfile(task.getResult().getUser(), account.getIdToken());
                        } else {
                            Log.w(hashTag, "Authentication failed", task.getException());
                            Toast.makeText(LoginActivity.this, "Authentication failed, please try again", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Fills the seeded profile row with the signed-in user, keeping the coins it holds, and
     * writes the same fields to Users/uid with status 1.
     */
    private void updateProfile(FirebaseUser user, String mUserFirebaseToken) {
        String mUserName = user.getDisplayName();
        String mUserEmailID = user.getEmail();
        String mUserUid = user.getUid();
        // Concatenating turns a missing photo into the text "null" rather than a null value.
        String mUserPhotoUrl = user.getPhotoUrl() + "";
        String mUserTimestamp = DateUtils.getCurrentTimestamp();

        // Defaults used when the table is empty. Updating _id "1" then changes no row, and
        // Users/uid still gets 0.0 coins.
        String mProfileId = "1";
        double mUserCoin = 0.0;
        Cursor cursor = uMyDatabase.rawQuery("SELECT * FROM profile limit 1", null);
        if (cursor.getCount() == 0) {
            Log.d(hashTag, "No record found from @profile");
        } else {
            while (cursor.moveToNext()) {
                mProfileId = cursor.getString(0);
                // Coins are only read here; they are not put into the update below, so the local
                // balance stays as it was.
                mUserCoin = cursor.getDouble(9);
            }
        }
        cursor.close();

        ContentValues argument = new ContentValues();
        argument.put("name", mUserName);
        argument.put("emailId", mUserEmailID);
        argument.put("number", mUserPhoneNumber);
        argument.put("firebaseToken", mUserFirebaseToken);
        argument.put("userUID", mUserUid);
        argument.put("photoUrl", mUserPhotoUrl);
        argument.put("timestamp", mUserTimestamp);
        argument.put("status", 1);
        // The local row and the remote node both get status 1.
        uMyDatabase.update("profile", argument, "_id = ?", new String[]{mProfileId});

        Registration registration = new Registration(mUserName, mUserEmailID, mUserPhoneNumber,
                mUserFirebaseToken, mUserUid, mUserPhotoUrl, mUserTimestamp, mUserCoin, 1);

        // setValue replaces the whole Users/uid node on every login, with the coin value taken
        // from the local row, for example 12.5 stays 12.5.
        FirebaseDatabase.getInstance().getReference().child("Users").child(mUserUid)
                .setValue(registration, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                        if (databaseError != null) {
                            Toast.makeText(LoginActivity.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            // MainActivity opens only after the remote write succeeds, and finish
                            // takes the login screen off the back stack.
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        }
                    }
                });
    }
}
