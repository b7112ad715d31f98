/*
 * Shows the signed-in user's profile in disabled fields. Name, email and photo come from Firebase,
 * while the first row of the local SQLite profile table supplies the phone number and fills any
 * blank value. Reading the table and filling the views happens in a Runnable posted to the update
 * button, so it runs on the main thread after onCreate finishes. onCreate also requests an
 * interstitial ad through the shared InterstitialAds instance.
 */
package com.velritor.bitwallet.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.velritor.bitwallet.R;
import com.velritor.bitwallet.database.DatabaseHelper;
import com.velritor.bitwallet.dummy.InterstitialAds;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Profile Activity Class
 */
@SuppressWarnings({"UnusedAssignment", "FieldCanBeLocal"})
public class ProfileActivity extends AppCompatActivity {

    private String hashTag = ProfileActivity.class.getSimpleName();

    // Empty-string defaults matter: mUserPhoneNumber is never set from Firebase and must stay
    // non-null for the equals check in the posted runnable.
    private String mUserName = "", mUserEmailID = "", mUserPhoneNumber = "", mUserPhotoUrl = "";

    private CircleImageView uImgInfoProfilePicture;

    private Button uBtnInfoUpdate;

    private EditText uEtInfoName, uEtInfoEmailID, uEtInfoPhoneNumber;

    private SQLiteDatabase uMyDatabase;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Requires a signed-in user, because the getters below are called on this value without a
        // null check.
        final FirebaseUser uUser = FirebaseAuth.getInstance().getCurrentUser();

        uBtnInfoUpdate = findViewById(R.id.uBtnInfoUpdate);
        uEtInfoName = findViewById(R.id.uEdtName);
        uEtInfoEmailID = findViewById(R.id.uEdtEmailID);
        uEtInfoPhoneNumber = findViewById(R.id.uEtInfoPhoneNumber);
        uImgInfoProfilePicture = findViewById(R.id.uImgImageProfile);

        mUserName = uUser.getDisplayName();
        mUserEmailID = uUser.getEmail();
        // No photo leaves it empty, so the local row's photo is used.
        mUserPhotoUrl = uUser.getPhotoUrl() == null ? "" : uUser.getPhotoUrl() + "";

        uMyDatabase = DatabaseHelper.getInstance(this).getWritableDatabase();

        // The runnable is queued on the main thread's message queue, so it runs after the fields
        // are disabled and the ad is requested below.
        uBtnInfoUpdate.post(new Runnable() {

            @Override
            public void run() {

                String uUsersData = "SELECT * FROM profile limit 1";
                Cursor cursor = uMyDatabase.rawQuery(uUsersData, null);
                // With an empty table the fields stay blank and no image is loaded.
                if (cursor.getCount() == 0) { Log.d(hashTag, "No record found from @newUpdate"); }
                else {

                    // The query's LIMIT 1 means this loop body runs at most once.
                    while (cursor.moveToNext()) {

                        // Values from Firebase win and the local row only fills blanks, by column:
                        // 1 name, 2 email, 3 phone, 7 photo. The phone always comes from here,
                        // since Firebase supplies none.
                        if (mUserPhotoUrl.equals("")) { mUserPhotoUrl = cursor.getString(7); }
                        if (mUserName == null || mUserName.equals("")) { mUserName = cursor.getString(1); }
                        if (mUserEmailID == null || mUserEmailID.equals("")) { mUserEmailID = cursor.getString(2); }
                        if (mUserPhoneNumber.equals("")) { mUserPhoneNumber = cursor.getString(3); }
                    }

                    // The launcher icon shows while the image loads and replaces it if the load
                    // fails.
                    Picasso.with(ProfileActivity.this)
                            .load(mUserPhotoUrl)
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher)
                            .into(uImgInfoProfilePicture);

                    uEtInfoName.setText(mUserName);
                    uEtInfoEmailID.setText(mUserEmailID);
                    uEtInfoPhoneNumber.setText(mUserPhoneNumber);
                }
                // The cursor is closed on both branches, including the no-record case.
                cursor.close();
            }
        });

        // Disabling the fields makes the screen view-only.
        uEtInfoName.setEnabled(false);
        uEtInfoEmailID.setEnabled(false);
        uEtInfoPhoneNumber.setEnabled(false);

        showInterstitialAd();
    }

    private void showInterstitialAd() {

        InterstitialAds.getInstance(this).showInterstitialAd();
    }


    private void setFocusOnUpdate() {
        uEtInfoPhoneNumber.setCursorVisible(true);
        uEtInfoPhoneNumber.setFocusableInTouchMode(true);
        uEtInfoPhoneNumber.setFocusable(true);
        uEtInfoPhoneNumber.requestFocus();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        } else if (id == R.id.action_help) {
            startActivity(new Intent(ProfileActivity.this, HelpActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_help, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
