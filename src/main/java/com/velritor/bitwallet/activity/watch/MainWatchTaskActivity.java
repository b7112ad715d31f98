/*
 * Shows a task screen with two watch buttons and one click button, each of which opens
 * TaskWatchViewActivity with a title and a task key, and pays a reward once enough task keys are
 * recorded. Progress lives in the static list mGetTotalViews. onCreate replaces it with an empty
 * list, and updateData reads it on create, resume, restart and stop to disable finished buttons
 * and show the counts. Submitting with three or more entries inserts an earnHistory row and raises
 * the local profile coin. Closing the success dialog then writes the new total to Firebase under
 * Users/uid/coin and finishes the activity.
 */
package com.velritor.bitwallet.activity.watch;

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

import java.util.ArrayList;

public class MainWatchTaskActivity extends AppCompatActivity {

    private Intent intent;
    /**
     * Being public and static, it can be reached from outside this class and outlives a single
     * activity instance, until the next onCreate replaces it with an empty list.
     */
    public static ArrayList<String> mGetTotalViews;
    private TextView uTxtWatchView, uTxtClickView;
    private Button uBtnWatchTask1, uBtnWatchTask2, uBtnClickTask1, uBtnClickTask2;
    /**
     * These are only the denominators of the two counters; the reward threshold is the separate
     * size check of 3 in showAlertDialogSuccess.
     */
    private int uTotalWatch = 2, uTotalClick = 1;
    /**
     * Read from the "PerTaskMoney" extra and 0 if the extra is absent, in which case a submit
     * still writes a history row and rewrites the coin unchanged.
     */
    private int PerTaskMoney;
    private String hashTag = MainWatchTaskActivity.class.getSimpleName();
    private SQLiteDatabase uMyDatabase;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_task);
        Toolbar toolbar2 = findViewById(R.id.toolbar2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // toolbar2 becomes the action bar, so its Up button arrives as android.R.id.home in
        // onOptionsItemSelected; the other toolbar only gets a title.
        setSupportActionBar(toolbar2);
        toolbar.setTitle("Watch and view");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        DatabaseHelper eDatabaseHelper = DatabaseHelper.getInstance(MainWatchTaskActivity.this);
        // we opening database using variable uMyDatabase object
        uMyDatabase = eDatabaseHelper.getWritableDatabase();

        // A fresh list on each creation means any progress recorded before the activity is
        // recreated is dropped.
        mGetTotalViews = new ArrayList<>();
        TextView mTextView = findViewById(R.id.uTxtPerTask);
        mTextView.setText(getIntent().getStringExtra("PerTaskMessage"));
        //Get money from task
        PerTaskMoney = getIntent().getIntExtra("PerTaskMoney", 0);

        TextView uTxtHowMuchView = findViewById(R.id.uTxtHowMuchView);
        TextView uTxtHowMuchClick = findViewById(R.id.uTxtHowMuchClick);
        uTxtHowMuchView.setText("Watch view");
        uTxtHowMuchClick.setText("Click view");

        uTxtWatchView = findViewById(R.id.uTxtWatchView);
        uTxtClickView = findViewById(R.id.uTxtClickView);
        uBtnWatchTask1 = findViewById(R.id.uBtnWatchTask1);
        uBtnWatchTask1.setText("Watch view 1");
        uBtnWatchTask1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The TaskName extra is the same key that updateData compares against, so renaming
                // one without the other stops that task from being counted.
                intent = new Intent(MainWatchTaskActivity.this, TaskWatchViewActivity.class);
                intent.putExtra("TaskTitle", "View Task 1");
                intent.putExtra("TaskName", "uBtnViewTask1");
                startActivity(intent);
            }
        });

        uBtnWatchTask2 = findViewById(R.id.uBtnWatchTask2);
        uBtnWatchTask2.setText("Watch view 2");
        uBtnWatchTask2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(MainWatchTaskActivity.this, TaskWatchViewActivity.class);
                intent.putExtra("TaskTitle", "View Task 2");
                intent.putExtra("TaskName", "uBtnViewTask2");
                startActivity(intent);
            }
        });

        uBtnClickTask1 = findViewById(R.id.uBtnClickTask1);
        uBtnClickTask1.setText("Click view 1");
        uBtnClickTask1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(MainWatchTaskActivity.this, TaskWatchViewActivity.class);
                intent.putExtra("TaskTitle", "Click Task 1");
                intent.putExtra("TaskName", "uBtnClickTask1");
                startActivity(intent);
            }
        });


        // Submit first refreshes the counters, then showAlertDialogSuccess decides from the list
        // size whether to pay.
        Button uBtbYourTaskSubmit = findViewById(R.id.uBtbYourTaskSubmit);
        uBtbYourTaskSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateData();
                showAlertDialogSuccess("Warning message ",
                        "Are you sure want to Back screen (If your Back screen than you will loss All task viewed)",
                        DateUtils.getCurrentTimestamp() + "",
                        1);
            }
        });

        // Initial render of the counters; onResume, which follows creation, renders them again.
        updateData();

    }

    /**
     * The check counts entries, not distinct keys, so three copies of one key pass too. With
     * enough entries it reads the first moneyManager row and the first profile row, records the
     * earning, raises the coin and opens the success dialog. Otherwise it shows a non-cancelable
     * notice whose three buttons all leave the user on this screen. The title, message and
     * timestamp arguments are not shown by either dialog.
     */
    private void showAlertDialogSuccess(@NonNull String title, @NonNull String message, @NonNull String timestamp, final int fromWhere) {
        if (mGetTotalViews.size() >= 3) {
            //This script run when Successful Task completed open alertDialog thanks to show it

            Cursor c = uMyDatabase.rawQuery("SELECT * FROM moneyManager limit 1", null);
            // With an empty moneyManager table nothing is credited and no dialog appears, only a
            // log line.
            if (c.getCount() == 0) {
                Log.d(hashTag, "No record found from @newUpdate");
            } else {
                while (c.moveToNext()) {
                    // Values are read by column position from SELECT *, so they depend on the
                    // table's column order.
                    String mDailyChecking = c.getString(1);
                    double mDailyCheckingCoin = c.getDouble(2);
                    String mBannerAdsClick = c.getString(3);
                    double mBannerAdsClickCoin = c.getDouble(4);
                    String mBigAdsClick = c.getString(5);
                    double mBigAdsClickCoin = c.getDouble(6);
                    String mSliceDice = c.getString(7);
                    double mSliceDiceCoin = c.getDouble(8);
                    String mTaskView = c.getString(9);
                    double mTaskViewCoin = c.getDouble(10);
                    int mStatus = c.getInt(11);

                    // Nested inside the moneyManager loop; with limit 1 on both queries the
                    // crediting block runs at most once per submit.
                    Cursor mProfileCursor = uMyDatabase.rawQuery("SELECT * FROM profile limit 1", null);
                    if (mProfileCursor.getCount() == 0) {
                        Log.d(hashTag, "No record found from @newUpdate");
                    } else {
                        while (mProfileCursor.moveToNext()) {
                            // Column 6 is taken as the Firebase user key and column 9 as the
                            // current coin balance.
                            String mUserUid = mProfileCursor.getString(6);
                            double mUserCoin = mProfileCursor.getDouble(9);
                            //InsertHistory into earning history
                            uMyDatabase.execSQL("INSERT INTO earnHistory(title, tofrom, coin, timestamp, todate, status) " +
                                    "VALUES ('Added to My wallet', 'Task - Watch task view', " +
                                    PerTaskMoney + "," +
                                    DateUtils.getLongCurrentTimestamp() + "," +
                                    DateUtils.getyyyyMMddDateFormat().format(DateUtils.getLongCurrentTimestamp()) + ",1);"
                            );

                            //Update completed money in their wallet
                            ContentValues updateData = new ContentValues();
                            // Worked example: PerTaskMoney 10 and a stored coin of 25.0 give 35.0,
                            // which is written here and passed on to the success dialog.
                            updateData.put("timestamp", DateUtils.getCurrentTimestamp());
                            updateData.put("coin", PerTaskMoney + mUserCoin);
                            // A whereClause of "1" is true for every row, so every profile row
                            // gets this coin and timestamp, not only the row just read.
                            uMyDatabase.update("profile", updateData, "1", null);

                            // The remote balance is not written yet; that happens only when the
                            // user closes this dialog.
                            showDialogDataSuccessfulSaved(mUserUid, PerTaskMoney + mUserCoin);
                        }
                    }
                    mProfileCursor.close();
                }
            }
            c.close();
        } else {
            // Not enough entries: nothing is written and the screen stays open.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Extremely sorry!!");
            alertDialog.setMessage("● You have not completed your task." +
                    "\n\n● Please check our help section or Please complete your task. \n\n● So you will be understand very clearly.");
            alertDialog.setNeutralButton("Help", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent help = new Intent(MainWatchTaskActivity.this, HelpActivity.class);
                    startActivity(help);
                    dialog.dismiss();
                }
            });
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss(); // Do not Back
                }
            });
            alertDialog.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }

    @SuppressLint("SetTextI18n")
    private void showDialogDataSuccessfulSaved(String mUserUid, double mUserCoin) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NewDialogTransparent);
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.layout_send_successful, null);
        builder.setView(dialogLayout);
        AlertDialog alertDialog;
        alertDialog = builder.create();
        TextView mDateText = dialogLayout.findViewById(R.id.uTxtDateView);

        ImageView mClose = dialogLayout.findViewById(R.id.uImgClose);
        mDateText.setText("● Your money has been saved successfully." +
                "\n\n● Keep playing it more and you get more money" +
                "\n\n● Your smile will be marked in our notes." +
                "\n\n● Keep playing" +
                "\n\nBest wishes,");
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The remote value is overwritten with the local total rather than incremented, so
                // Firebase ends up matching the local profile coin.
                DatabaseReference reference = FirebaseDatabase.getInstance().getReference().child("Users").child(mUserUid).child("coin");
                reference.setValue(mUserCoin, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError,
                                            @NonNull DatabaseReference databaseReference) {
                        // On failure the dialog stays open, because it cannot be cancelled, and
                        // tapping close again retries the write.
                        if (databaseError != null)
                            Toast.makeText(MainWatchTaskActivity.this,
                                    databaseError.toString() + " and " + databaseError.toException(), Toast.LENGTH_SHORT).show();
                        else {
                            // Only a successful remote write closes both the dialog and the
                            // activity.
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
        // Each matching entry adds one, so duplicate keys raise the count past the total, for
        // example "3/2".
        int mCount1 = 0, mCount2 = 0, mClickTask1 = 0;
        for (int m = 0; m < mGetTotalViews.size(); m++) {
            if (mGetTotalViews.get(m).equals("uBtnViewTask1")) {
                mCount1 += 1;
                // Nothing in this class enables these buttons again; only a new creation brings
                // fresh views.
                uBtnWatchTask1.setEnabled(false);
            }
            if (mGetTotalViews.get(m).equals("uBtnViewTask2")) {
                mCount2 += 1;
                uBtnWatchTask2.setEnabled(false);
            }
            if (mGetTotalViews.get(m).equals("uBtnClickTask1")) {
                mClickTask1 += 1;
                uBtnClickTask1.setEnabled(false);
            }
        }
        // Example: the list ["uBtnViewTask1", "uBtnClickTask1"] shows "1/2" watched and "1/1"
        // clicked, with watch button 1 and click button 1 disabled.
        uTxtWatchView.setText(((mCount1 + mCount2) + "/" + uTotalWatch));
        uTxtClickView.setText(((mClickTask1) + "/" + uTotalClick));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is routed to the same confirmation as the back key instead of leaving at once.
        if (item.getItemId() == android.R.id.home) {
            //Show an alert
            showAlertDialog("Warning message ",
                    "Are you sure want to Back screen (If your Back screen than you will loss All task viewed)",
                    DateUtils.getCurrentTimestamp() + "",
                    1);
            return true;
        } else if (item.getItemId() == R.id.action_help) {
            Intent help = new Intent(MainWatchTaskActivity.this, HelpActivity.class);
            startActivity(help);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Refreshing on stop keeps the counters current before the screen is hidden.
        updateData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from a task screen runs onRestart and then onResume, so the counters are
        // recomputed twice, which is harmless because updateData only reads the list.
        updateData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the action_help item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.main_help, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key alone never closes the screen; only Okay in the
        // dialog does.
        showAlertDialog("Warning message ",
                "Are you sure want to Back screen (If your Back screen than you will loss All task viewed)",
                DateUtils.getCurrentTimestamp() + "",
                1);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void showRewardedVideoAds() {
    }

    /**
     * Shared confirmation for back and Up; only title and message are used, while timestamp and
     * fromWhere have no effect.
     */
    private void showAlertDialog(@NonNull String title, @NonNull String message, @NonNull String timestamp, final int fromWhere) {
        //Show an alert
        //Create an alert builder
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setNeutralButton("Help", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent help = new Intent(MainWatchTaskActivity.this, HelpActivity.class);
                startActivity(help);
                dialog.dismiss();
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss(); // Do not Back
            }
        });
        alertDialog.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();// Okay Back
                // Finishing leaves mGetTotalViews untouched, but the next onCreate of this screen
                // replaces it, which is the loss of viewed tasks the warning text refers to.
                finish();

            }
        });
        // Non-cancelable, so a tap outside or the back key cannot dismiss it; the user must pick
        // Help, Cancel or Okay.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
}
