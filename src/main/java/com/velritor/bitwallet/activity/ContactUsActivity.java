/*
 * Collects a contact message and stores it as a new child of ContactUs. The send button checks
 * that the message is not blank. sendMessage then reads the first profile row for the sender's
 * saved details, adds the typed name, e-mail and message, an empty string and the current
 * timestamp, and pushes the result. The screen closes only after the write succeeds. On error it
 * stays open with the typed text and shows the database message.
 */
package com.velritor.bitwallet.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.velritor.bitwallet.R;
import com.velritor.bitwallet.database.DatabaseHelper;
import com.velritor.bitwallet.model.ContactUs;
import com.velritor.bitwallet.model.DateUtils;

/**
 * Contact Us Activity Class
 * Sends the typed name, e-mail and message, together with the local profile, to "ContactUs".
 */
public class ContactUsActivity extends AppCompatActivity {

    private String hashTag = ContactUsActivity.class.getSimpleName();

    private EditText uEdtContactName, uEdtContactEmailID, uEdtContactMessage;

    /**
     * Opened once in onCreate and reused by each sendMessage call.
     */
    private SQLiteDatabase uMyDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Contact us");
        setSupportActionBar(toolbar);

        uEdtContactName = findViewById(R.id.uEdtContactName);
        uEdtContactEmailID = findViewById(R.id.uEdtContactEmailID);
        uEdtContactMessage = findViewById(R.id.uEdtContactMessage);

        uMyDatabase = DatabaseHelper.getInstance(this).getWritableDatabase();

        Button uBtnContactSend = findViewById(R.id.uBtnContactSend);
        uBtnContactSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the message is checked; trim makes "   " count as blank. Name and e-mail
                // may be left empty.
                if (uEdtContactMessage.getText().toString().trim().equals("")) {
                    Toast.makeText(ContactUsActivity.this, "Please write your message", Toast.LENGTH_SHORT).show();
                } else {
                    sendMessage();
                }
            }
        });
    }

    private void sendMessage() {
        // The user part comes from the local profile row: 1 name, 2 email, 3 phone, 4 token,
        // 6 uid, 7 photo, 8 timestamp, 9 coin. With no row it stays empty.
        String mUserName = "", mUserEmailID = "", mUserPhoneNumber = "", mUserFirebaseToken = "",
                mUserUid = "", mUserPhotoUrl = "", mUserTimestamp = "", mUserCoin = "";
        // limit 1 means the loop below runs at most once. Column 5 is skipped.
        Cursor cursor = uMyDatabase.rawQuery("SELECT * FROM profile limit 1", null);
        // With no profile row, every user value is sent as an empty string, not null.
        if (cursor.getCount() == 0) {
            Log.d(hashTag, "No record found from @profile");
        } else {
            while (cursor.moveToNext()) {
                mUserName = cursor.getString(1);
                mUserEmailID = cursor.getString(2);
                mUserPhoneNumber = cursor.getString(3);
                mUserFirebaseToken = cursor.getString(4);
                mUserUid = cursor.getString(6);
                mUserPhotoUrl = cursor.getString(7);
                mUserTimestamp = cursor.getString(8);
                // The coin column is read as text, so a stored 12.5 is sent as "12.5".
                mUserCoin = cursor.getString(9);
            }
        }
        cursor.close();

        ContactUs contactUs = new ContactUs(mUserName, mUserEmailID, mUserPhoneNumber,
                mUserFirebaseToken, mUserUid, mUserPhotoUrl, mUserTimestamp, mUserCoin,
                uEdtContactName.getText().toString(),
                uEdtContactEmailID.getText().toString(),
                uEdtContactMessage.getText().toString(),
                "",
                DateUtils.getCurrentTimestamp());

        // push() creates a new unique key, so each send adds a child instead of overwriting an
        // earlier message.
        FirebaseDatabase.getInstance().getReference().child("ContactUs").push()
                .setValue(contactUs, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                        if (databaseError != null) {
                            Toast.makeText(ContactUsActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ContactUsActivity.this, "Thank you, your message has been sent", Toast.LENGTH_LONG).show();
                            // Closing happens only here, after a successful write.
                            finish();
                        }
                    }
                });
    }
}
