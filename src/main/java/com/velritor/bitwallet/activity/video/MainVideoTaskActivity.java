/*
 * Runs a screen of video-view and click-view tasks and credits a reward once enough of them are
 * recorded. Each task button opens TaskVideoViewActivity with a task name, and the public static
 * list mGetTotalViews is the shared state holding recorded task names. updateData counts those
 * names, disables the matching buttons and refreshes the counters; the lifecycle callbacks call it
 * again whenever the screen comes back. Submitting credits the reward once the list holds at least
 * three entries: it adds a row to the local earnHistory table, raises the profile coin balance,
 * then shows a dialog whose close icon writes the new total to Firebase and closes the screen.
 * Back and the up arrow both ask for confirmation first, because leaving drops the recorded
 * progress.
 */
package com.velritor.bitwallet.activity.video;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.velritor.bitwallet.R;
import com.velritor.bitwallet.activity.HelpActivity;
import com.velritor.bitwallet.database.DatabaseHelper;
import com.velritor.bitwallet.model.DateUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MainVideoTaskActivity extends AppCompatActivity {
    /**
     * Denominators shown in the "done/total" counters only; the reward check in
     * showAlertDialogSuccess compares the list size against 3 and does not read these fields.
     */
    private int uTotalWatch = 2;
    private int uTotalClick = 1;
    /**
     * Public and static so other screens can reach it; onCreate replaces it with an empty list, so
     * progress never survives a fresh creation of this activity. The reward check counts every
     * entry, repeats included.
     */
    public static ArrayList<String> mGetTotalViews;

    private String hashTag = MainVideoTaskActivity.class.getSimpleName();
    private SQLiteDatabase uMyDatabase;

    /**
     * Reward amount for this task set, read once in onCreate and added to the stored coin balance
     * on a successful submit.
     */
    private int PerTaskMoney;

    private Button uBtnWatchTask1, uBtnWatchTask2, uBtnClickTask1, uBtnClickTask2;
    private TextView uTxtClickView, uTxtWatchView;
    /**
     * Shared by all button listeners; each click overwrites it with a new Intent before starting
     * the task screen.
     */
    private Intent intent;

    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_task);
        final Toolbar toolbar = findViewById(R.id.toolbar2);
        final Toolbar toolbar1 = findViewById(R.id.toolbar);
        // Only toolbar2 becomes the action bar and gets the home/up arrow; the other toolbar just
        // displays a title.
        setSupportActionBar(toolbar);
        toolbar1.setTitle("Video and view");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The helper's shared writable database is kept for the whole activity and used for every
        // read and write in the submit path.
        uMyDatabase = DatabaseHelper.getInstance(MainVideoTaskActivity.this).getWritableDatabase();
        // Starts each creation with no recorded tasks, so all counters begin at 0.
        mGetTotalViews = new ArrayList<>();

        // When the "PerTaskSpecial" extra is absent, getStringExtra returns null and equals
        // throws; the empty catch swallows that, so the special card simply keeps its layout
        // default. An empty string also skips the card.
        try{
            if(!getIntent().getStringExtra("PerTaskSpecial").equals("")){
                CardView mCardView =  findViewById(R.id.uCardView);
                mCardView.setVisibility(View.VISIBLE);
                ImageView mImageView =  findViewById(R.id.uImgTaskSpecial);
                mImageView.setVisibility(View.VISIBLE);
                // Picasso loads the extra's string as the image source into the now-visible image
                // view, and the title switches to the special title extra.
                Picasso.with(MainVideoTaskActivity.this)
                        .load(getIntent().getStringExtra("PerTaskSpecial"))
                        .into(mImageView);
                toolbar1.setTitle(getIntent().getStringExtra("PerTaskSpecialTitle"));
            }
        }catch (Exception ignored){}

        TextView mTextView =  findViewById(R.id.uTxtPerTask);
        mTextView.setText(getIntent().getStringExtra("PerTaskMessage"));
        // Defaults to 0 when the caller passes no amount, in which case a submit adds nothing to
        // the balance.
        PerTaskMoney  = getIntent().getIntExtra("PerTaskMoney", 0);

        TextView uTxtHowMuchView =  findViewById(R.id.uTxtHowMuchView);
        uTxtHowMuchView.setText("Video view");
        TextView uTxtHowMuchClick =  findViewById(R.id.uTxtHowMuchClick);
        uTxtHowMuchClick.setText("Click view");

         uTxtWatchView =  findViewById(R.id.uTxtWatchView);
         uTxtClickView =  findViewById(R.id.uTxtClickView);

        uBtnWatchTask1 = findViewById(R.id.uBtnWatchTask1);
        uBtnWatchTask1.setText("Video view 1");
        uBtnWatchTask1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    intent =   new Intent(MainVideoTaskActivity.this, TaskVideoViewActivity.class);
                    intent.putExtra("TaskTitle","View Task 1");
                    // TaskName is the key updateData matches against; note it is "uBtnVideoTask1",
                    // not the button's field name.
                    intent.putExtra("TaskName", "uBtnVideoTask1");
                    startActivity(intent);
            }
        }
        );
        uBtnWatchTask2 = findViewById(R.id.uBtnWatchTask2);
        uBtnWatchTask2.setText("Video view 2");
        uBtnWatchTask2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    intent =  new Intent(MainVideoTaskActivity.this, TaskVideoViewActivity.class);
                    intent.putExtra("TaskTitle","View Task 2");
                    intent.putExtra("TaskName", "uBtnVideoTask2");
                    startActivity(intent);
            }
        }
        );
        uBtnClickTask1 = findViewById(R.id.uBtnClickTask1);
        uBtnClickTask1.setText("Click view 1");
        uBtnClickTask1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    intent =  new Intent(MainVideoTaskActivity.this, TaskVideoViewActivity.class);
                    intent.putExtra("TaskTitle","Click Task 1");
                    // The click task reuses TaskVideoViewActivity and differs only by its title
                    // and TaskName key.
                    intent.putExtra("TaskName", "uBtnClickTask1");
                    startActivity(intent);
            }
         }
        );
        Button mButton =  findViewById(R.id.uBtbYourTaskSubmit);
        mButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Refreshes counters first, then either credits the reward or shows the
                        // "not completed" dialog; the title, message and other arguments do not
                        // change which branch runs.
                        updateData();
                        showAlertDialogSuccess("Warning message ", "Are you sure want to Back screen (If your Back screen than you will loss All task viewed)", DateUtils.getCurrentTimestamp() + "", 1);
                    }
                }
        );

        // Called here so the counters read 0/2 and 0/1 from the start instead of whatever the
        // layout holds.
        updateData();
    }

    private void showAlertDialogSuccess(final String title, final String message, String timeStamp, final int uStatus) {
        // All three tasks (two video views, one click view) must be done before the reward is credited
        if(mGetTotalViews.size() >= 3){
            // Reads only the first moneyManager row; if the table is empty nothing is credited and
            // only a log line is written.
            Cursor uCursor = uMyDatabase.rawQuery( "SELECT * FROM moneyManager limit 1", null);
            if (uCursor.getCount() == 0){
                Log.d(hashTag, "No record found from @newUpdate");
            } else {
                while (uCursor.moveToNext()) {
                    final String mDailyChecking = uCursor.getString(1);
                    final double mDailyCheckingCoin = uCursor.getDouble(2);
                    final String mBannerAdsClick = uCursor.getString(3);
                    final double mBannerAdsClickCoin = uCursor.getDouble(4);
                    final String mBigAdsClick = uCursor.getString(5);
                    final double mBigAdsClickCoin = uCursor.getDouble(6);
                    final String mSliceDice = uCursor.getString(7);
                    final double mSliceDiceCoin = uCursor.getDouble(8);
                    final String mTaskView = uCursor.getString(9);
                    final double mTaskViewCoin = uCursor.getDouble(10);
                    final int mStatus = uCursor.getInt(11);

                    // Column positions are fixed: index 6 is taken as the user id and index 9 as
                    // the coin balance, so changing the profile table's column order changes what
                    // is read here.
                    Cursor mCursor = uMyDatabase.rawQuery( "SELECT * FROM profile limit 1", null);
                    if (mCursor.getCount() == 0){
                        Log.d(hashTag, "No record found from @newUpdate");
                    } else {
                        while (mCursor.moveToNext()) {

                            final String mUid = mCursor.getString(6);
                            final double mCoin = mCursor.getDouble(9);

                              // Records the credit in history with the reward as coin and the
                              // current time both as a long timestamp and as a date formatted by
                              // getyyyyMMddDateFormat; the formatted date is inserted without
                              // quotes, so it is written as a bare literal.
                              String insertQuery  =   "INSERT INTO earnHistory"
                                      + "(title, tofrom, coin, timestamp, todate, status)"
                                      + " VALUES ('Added to My wallet', 'Task - Video task view', "+  PerTaskMoney +","+DateUtils.getLongCurrentTimestamp()+","+ DateUtils.getyyyyMMddDateFormat().format(DateUtils.getLongCurrentTimestamp())+" ,1);";
                            uMyDatabase.execSQL(insertQuery);


                            ContentValues values = new ContentValues();
                            values.put("timestamp",DateUtils.getCurrentTimestamp());
                            // New balance is old plus reward, e.g. 50 + 10 = 60; the where clause
                            // "1" is true for every row, so every profile row gets this balance
                            // and timestamp.
                            values.put("coin",   ( mCoin +  PerTaskMoney) );
                            uMyDatabase.update("profile", values,  "1", null);

                            // The same summed total goes to Firebase later; the local database is
                            // already updated before the user closes the dialog.
                            showDialogDataSuccessfulSaved(mUid, PerTaskMoney + mCoin);

                        }
                    }
                    // The profile cursor is opened and closed once for each moneyManager row the
                    // outer loop visits.
                    mCursor.close();
                }
            }
            uCursor.close();
        } else {
            AlertDialog.Builder uAlertDialog = new AlertDialog.Builder(MainVideoTaskActivity.this);
            uAlertDialog.setTitle("Extremely sorry!!");
            uAlertDialog.setMessage("● You have not completed your task.\n\n● Please check our help section or Please complete your task. \n\n● So you will be understand very clearly.");
            uAlertDialog.setNeutralButton("Help", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(MainVideoTaskActivity.this, HelpActivity.class));
                    dialog.dismiss();
                }
            });
            uAlertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            uAlertDialog.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // Not cancelable, so only the three buttons close it; Help also opens the help screen,
            // and none of them leave this activity.
            uAlertDialog.setCancelable(false);
            uAlertDialog.show();
        }

    }

    @SuppressLint("SetTextI18n")
    private void showDialogDataSuccessfulSaved( final String mUserUid, final double mUserCoin){
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(this, R.style.NewDialogTransparent);
        final View mView = LayoutInflater.from(MainVideoTaskActivity.this).inflate(R.layout.layout_send_successful, null);
        aBuilder.setView(mView);
        final AlertDialog alertDialog = aBuilder.create();
        TextView mText = mView.findViewById(R.id.uTxtDateView);
        ImageView mImg = mView.findViewById(R.id.uImgClose);
        mText.setText("● Your money has been saved successfully.\n\n● Keep playing it more and you get more money\n\n● Your smile will be marked in our notes.\n\n● Keep playing\n\nBest wishes,");
        mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseDatabase mFirebaseDatabase = FirebaseDatabase.getInstance();
                DatabaseReference mDatabaseReference = mFirebaseDatabase.getReference();
                // Overwrites Users/<uid>/coin with the absolute total rather than adding to the
                // stored value.
                mDatabaseReference.child("Users").child(mUserUid ).child("coin").setValue(mUserCoin, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(final DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                        if (databaseError != null) {
                            Toast.makeText(MainVideoTaskActivity.this, databaseError.toString() + " and " + databaseError.toException(), Toast.LENGTH_SHORT).show();
                        } else {
                            alertDialog.dismiss();
                            finish();
                        }
                    }
                });
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @SuppressLint("SetTextI18n")
    private void updateData() {
        int contW = 0;
        int contC = 0;
        for(int i = 0; i<(mGetTotalViews.size()); i++ ){
            if(mGetTotalViews.get(i).equals("uBtnVideoTask1")){
                contW++;
                uBtnWatchTask1.setEnabled(false);
            }
            if(mGetTotalViews.get(i).equals("uBtnVideoTask2")){
                contW++;
                uBtnWatchTask2.setEnabled(false);
            }
            if(mGetTotalViews.get(i).equals("uBtnClickTask1")){
                contC++;
                uBtnClickTask1.setEnabled(false);
            }
        }
        uTxtWatchView.setText(contW +"/"+uTotalWatch);
        uTxtClickView.setText(contC +"/"+uTotalClick);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow goes through the same confirmation as the back key instead of finishing
        // directly.
        if (id == android.R.id.home) {
            showAlertDialog("Warning message ", "Are you sure want to Back screen (If your Back screen than you will loss All task viewed)", DateUtils.getCurrentTimestamp() + "", 1);
            return true;
        }
        if (id==R.id.action_help) {
            startActivity(new Intent(MainVideoTaskActivity.this, HelpActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
        protected void onStop() {
            super.onStop();
            // Keeps the counters in step with the list whenever the activity stops, matching the
            // refreshes in onRestart and onResume.
            updateData();
        }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the task screen runs onRestart and then onResume, so entries recorded
        // there show up in the counters.
        updateData();
    }

    @Override
        protected void onResume() {
            super.onResume();
            updateData();
        }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_help, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        showAlertDialog("Warning message ", "Are you sure want to Back screen (If your Back screen than you will loss All task viewed)", DateUtils.getCurrentTimestamp() + "", 1);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Confirmation before leaving: Okay finishes the activity, so the recorded list is lost at the
     * next onCreate; Cancel stays; Help opens the help screen without leaving. The timestamp and
     * status parameters do not affect the dialog.
     */
    private void showAlertDialog(final String title, final String message, String timeStamp, final int uStatus) {
        AlertDialog.Builder uAlertDialog = new AlertDialog.Builder(this);
        uAlertDialog.setTitle(title);
        uAlertDialog.setMessage(message);
        uAlertDialog.setNeutralButton("Help", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(MainVideoTaskActivity.this, HelpActivity.class));
                dialog.dismiss();
            }
        });
        uAlertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        uAlertDialog.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        uAlertDialog.setCancelable(false);
        uAlertDialog.show();
    }

    private void showRewardedVideoAds() {
    }

}
