/*
 * Runs an ad-viewing task screen. Each press of the play button builds and loads an interstitial
 * ad, which is shown as soon as it loads. Ad callbacks update the in-memory view and download
 * counters, and setData turns them into a percentage. A Firebase "adView" listener supplies the
 * minimum completed count and a status flag; status 1 makes each opened ad start loading the next
 * one. At 100% with the minimum met, saving writes an earn-history row and the new coin total to
 * the local SQLite tables. It then pushes that total to Firebase under Users/<uid>/coin before the
 * screen closes.
 */
package com.velritor.bitwallet.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velritor.bitwallet.R;
import com.velritor.bitwallet.database.DatabaseHelper;
import com.velritor.bitwallet.dummy.LargeBannerAds;
import com.velritor.bitwallet.model.AdView;
import com.velritor.bitwallet.model.DateUtils;

/**
 * Task progress lives only in the int fields below. Leaving the screen through the back dialog's
 * Okay button discards it.
 */
public class TaskViewActivity extends AppCompatActivity {

    private TextView uTxtPercentage, uTxtTotalDownload, uTxtTotalView;
    private Button uBtbTaskPlay;

    /**
     * Task targets: 1 download plus 29 views make a total of 30. Every percentage is measured
     * against that sum.
     */
    int mDownload = 1;
    int mView = 29;

    /**
     * Completed counts. onAdOpened raises mComView, and onAdLeftApplication moves one unit from
     * views to downloads. mComplete is not read anywhere in this class.
     */
    int mComDownload = 0;
    int mComView = 0;
    int mComplete = 0;

    private String hashTag = TaskViewActivity.class.getSimpleName();
    /**
     * A new instance is created on every init call, which replaces the previous reference.
     */
    private InterstitialAd mInterstitialAd;
    private ProgressBar progressBar;
    /**
     * Last value computed by setData. setSaveViews and showAlertDialog require exactly 100 before
     * any save.
     */
    private int mPercentage;
    private SQLiteDatabase uMyDatabase;
    private DatabaseReference databaseReference;
    /**
     * Both come from the Firebase "adView" node and stay 0 until the first snapshot arrives. Until
     * then the minimum check passes for any count, and ads are not chained.
     */
    private int mAdViewStatus, mMinimumTaskView;
    private ValueEventListener mAdViewListener;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        uTxtPercentage = findViewById(R.id.uTxtPercentage);
        uTxtTotalDownload = findViewById(R.id.uTxtTotalDownload);
        uTxtTotalView = findViewById(R.id.uTxtTotalView);
        uBtbTaskPlay = findViewById(R.id.uBtbTaskPlay);
        progressBar = findViewById(R.id.progressBar);

        final LargeBannerAds largeBannerAds = findViewById(R.id.largeBannerAds);

        // Shows the starting state as 0/1, 0/29 and 0% before any ad runs.
        setData(mDownload, mComDownload, mView, mComView);

        // calculation part
        uBtbTaskPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press refreshes the banner, locks the button and then asks setCalculation
                // whether another ad is needed.
                largeBannerAds.refreshAds();
                setEnabledClick(uBtbTaskPlay);
                setCalculation();
            }
        });

        // The same helper's writable database is used later by saveDataOnDatabase for
        // moneyManager, profile and earnHistory.
        uMyDatabase = DatabaseHelper.getInstance(this).getWritableDatabase();

        databaseReference = FirebaseDatabase.getInstance().getReference();

        // receive minimum task view count and ad view status
        databaseReference.child("adView").addValueEventListener(mAdViewListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Maps the snapshot onto the AdView model. The listener is kept in mAdViewListener
                // so onDestroy can remove exactly this instance.
                AdView mAdView = dataSnapshot.getValue(AdView.class);
                mMinimumTaskView = mAdView.getTaskView();
                mAdViewStatus = mAdView.getStatus();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.w(hashTag, "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Disables the button for 2000 ms, then re-enables it from a posted runnable. Rapid taps
     * therefore cannot start several init calls within that window.
     */
    private void setEnabledClick(final Button enableView) {
        enableView.setEnabled(false);
        enableView.postDelayed(new Runnable() {
            @Override
            public void run() {
                enableView.setEnabled(true);
            }
        }, 2000);
    }

    private void setCalculation() {
        // Another ad is loaded while either counter is short of its target. Only when views reach
        // 29 and downloads reach 1 does the else branch run.
        if (mComView < mView) {
            init(this);
        } else if (mComDownload < mDownload) {
            init(this);
        } else {
            // At completion the display is redrawn and a toast is shown instead of loading another
            // ad.
            setData(mDownload, mComDownload, mView, mComView);
            Toast.makeText(this, "Your task is completed.. If want to start again then close this and start again.\nHappy playing...",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The parameters shadow the fields of the same names. Callers always pass the fields, so the
     * result reflects current state.
     */
    @SuppressLint("SetTextI18n")
    private void setData(int mDownload, int mComDownload, int mView, int mComView) {

        uTxtTotalDownload.setText(mComDownload + "/" + mDownload);
        uTxtTotalView.setText(mComView + "/" + mView);

        // Downloads and views are summed into one completed total against one target total.
        int totalView = mComDownload + mComView;
        int totalAmount = mDownload + mView;

        // Integer division truncates. For example, 15 views and 0 downloads give 1500/30 = 50, 20
        // views give 2000/30 = 66, and 29 views plus 1 download give 3000/30 = 100.
        mPercentage = (totalView * 100) / totalAmount;
        progressBar.setProgress(mPercentage);

        uTxtPercentage.setText(mPercentage + "%");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow routes through the same confirmation path as the system back
            // button.
            case android.R.id.home:
                showAlertDialog("Warning message ", "Are you sure want to Back screen (If your Back screen than you will loss All task viewed)",
                        "" + DateUtils.getCurrentTimestamp(), 1);
                return true;

            // The save menu item checks for completion before anything is written.
            case R.id.action_save:
                setSaveViews();
                return true;
            case R.id.action_help:
                startActivity(new Intent(this, HelpActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_help_save, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        showAlertDialog("Warning message ", "Are you sure want to Back screen (If your Back screen than you will loss All task viewed)",
                "" + DateUtils.getCurrentTimestamp(), 1);
    }

    @Override
    protected void onDestroy() {
        // The listener removal below undoes the addValueEventListener from onCreate, so later
        // snapshots no longer reach this destroyed activity.
        super.onDestroy();
        // stop receiving the minimum task view count added in onCreate
        databaseReference.child("adView").removeEventListener(mAdViewListener);
    }

    /**
     * Saves only when the progress is 100% and the combined count is at least the Firebase
     * minimum. In every other case the same apology dialog appears, and its Okay button only
     * dismisses it.
     */
    private void setSaveViews() {
        Log.d(hashTag, "" + (mComView + mComDownload) + " >= " + mMinimumTaskView);
        if (mPercentage == 100) {
            // Example: with a minimum of 25, a complete run of 29 + 1 = 30 passes. With a minimum
            // of 40, the run is refused even at 100%.
            if ((mComView + mComDownload) >= mMinimumTaskView) {
                saveDataOnDatabase();
            } else {
                // show alert dialog
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(TaskViewActivity.this);
                mBuilder.setTitle("Extremely sorry!!");
                mBuilder.setMessage("\u25CF You have not completed your task.\n\n" +
                        "\u25CF Please check our help section or Please complete your task. \n\n" +
                        "\u25CF So you will be understand very clearly.");
                mBuilder.setNeutralButton("Help", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(TaskViewActivity.this, HelpActivity.class));
                        dialog.dismiss();
                    }
                });
                mBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                mBuilder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // The dialog cannot be dismissed by tapping outside it or pressing back, so one of
                // the three buttons must be chosen.
                mBuilder.setCancelable(false);
                mBuilder.show();
            }
        } else {
            // show alert dialog
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(TaskViewActivity.this);
            mBuilder.setTitle("Extremely sorry!!");
            mBuilder.setMessage("\u25CF You have not completed your task.\n\n" +
                    "\u25CF Please check our help section or Please complete your task. \n\n" +
                    "\u25CF So you will be understand very clearly.");
            mBuilder.setNeutralButton("Help", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(TaskViewActivity.this, HelpActivity.class));
                    dialog.dismiss();
                }
            });
            mBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            mBuilder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            mBuilder.setCancelable(false);
            mBuilder.show();
        }
    }

    /**
     * Reads the reward settings from the first moneyManager row and the balance from the first
     * profile row. It then records the earning and adds it to the balance. If either table is
     * empty, it only logs and nothing is saved.
     */
    private void saveDataOnDatabase() {
        Cursor mCursor = uMyDatabase.rawQuery("SELECT * FROM moneyManager limit 1",
                null);
        if (mCursor.getCount() == 0) {
            Log.d(hashTag, "No record found from @newUpdate");
        } else {
            while (mCursor.moveToNext()) {
                String mDailyChecking = mCursor.getString(1);
                double mDailyCheckingCoin = mCursor.getDouble(2);
                String mBannerAdsClick = mCursor.getString(3);
                double mBannerAdsClickCoin = mCursor.getDouble(4);
                String mBigAdsClick = mCursor.getString(5);
                double mBigAdsClickCoin = mCursor.getDouble(6);
                String mSliceDice = mCursor.getString(7);
                double mSliceDiceCoin = mCursor.getDouble(8);
                // Column 9 becomes the tofrom text of the history row. Column 10 is the coin
                // amount credited for this task.
                String mTaskView = mCursor.getString(9);
                double mTaskViewCoin = mCursor.getDouble(10);
                int mStatus = mCursor.getInt(11);
                // retrive profile data to set current amount
                Cursor mProfileCursor = uMyDatabase.rawQuery("SELECT * FROM profile limit 1",
                        null);
                if (mProfileCursor.getCount() == 0) {
                    Log.d(hashTag, "No record found from @newUpdate");
                } else {
                    while (mProfileCursor.moveToNext()) {
                        // Column 6 holds the Firebase user id used for the remote write. Column 9
                        // holds the local coin balance before this reward.
                        String mUserUid = mProfileCursor.getString(6);
                        double pCurrentCoin = mProfileCursor.getDouble(9);
                        // insert data in earn history table
                        uMyDatabase.execSQL("INSERT INTO earnHistory" +
                                "(title, tofrom, coin, timestamp, todate, status) VALUES ('Added to My wallet', ?, " +
                                mTaskViewCoin + "," + DateUtils.getLongCurrentTimestamp() + ","
                                + DateUtils.getyyyyMMddDateFormat().format(DateUtils.getLongCurrentTimestamp()) + "," +
                                "1);", new Object[]{mTaskView});

                        /**
                         * task
                         *
                         * 1. set current amount to profile set
                         * 2. update data to profile set
                         * 3. show dialog successful task list
                         */

                        ContentValues contentValues = new ContentValues();
                        // Only timestamp and coin change on the profile row.
                        contentValues.put("timestamp", DateUtils.getCurrentTimestamp());

                        // Example: a task reward of 5.0 on a balance of 20.0 gives 25.0, which is
                        // stored locally and later sent to Firebase.
                        double finalCoin = mTaskViewCoin + pCurrentCoin;
                        contentValues.put("coin", finalCoin);

                        // The where clause "1" is true for every row, so every row in profile
                        // receives the new coin and timestamp.
                        uMyDatabase.update("profile", contentValues, "1", null);

                        // The remote balance is written only when the user closes this dialog, not
                        // here.
                        showDialogDataSuccessfulSaved(mUserUid, finalCoin);
                    }
                }
                mProfileCursor.close();
            }
        }
        mCursor.close();
    }

    /**
     * Handles back and up presses. At 100% with the minimum met, it goes straight to setSaveViews,
     * which saves. In every other case it asks before leaving, and Okay finishes the activity,
     * dropping the counters. The timestamp and status arguments are not read.
     */
    private void showAlertDialog(String title, String message, String timestamp, int status) {
        Log.d(hashTag, "" + (mComView + mComDownload) + " >= " + mMinimumTaskView);
        // Below 100%, the caller's title and message are shown in the else branch. At 100% with
        // the minimum unmet, the fixed message below is used.
        if (mPercentage == 100) {
            if ((mComView + mComDownload) >= mMinimumTaskView) {
                setSaveViews();
            } else {
                // show alert dialog
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(TaskViewActivity.this);
                mBuilder.setTitle("Extremely sorry!!");
                mBuilder.setMessage("Big ads are not loaded yet!");
                mBuilder.setNeutralButton("Help", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(TaskViewActivity.this, HelpActivity.class));
                        dialog.dismiss();
                    }
                });
                mBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                mBuilder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Okay here leaves the screen, unlike the dialog in setSaveViews.
                        dialog.dismiss();
                        finish();
                    }
                });
                mBuilder.setCancelable(false);
                mBuilder.show();
            }
        } else {
            // show alert dialog
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(TaskViewActivity.this);
            mBuilder.setTitle(title);
            mBuilder.setMessage(message);
            mBuilder.setNeutralButton("Help", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(TaskViewActivity.this, HelpActivity.class));
                    dialog.dismiss();
                }
            });
            mBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            mBuilder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Finishing the activity here discards mComView and mComDownload.
                    dialog.dismiss();
                    finish();
                }
            });
            mBuilder.setCancelable(false);
            mBuilder.show();
        }
    }

    /**
     * Shows a non-cancelable success dialog. Closing it is the only way out, and it triggers the
     * Firebase write of the new balance.
     */
    @SuppressLint("SetTextI18n")
    private void showDialogDataSuccessfulSaved(final String mUserUid, final double mUserCoin) {
        // show alert dialog
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(TaskViewActivity.this, R.style.NewDialogTransparent);
        View mView = LayoutInflater.from(this).inflate(R.layout.layout_send_successful, null);
        mBuilder.setView(mView);

        final AlertDialog alertDialog = mBuilder.create();

        TextView uTxtDate = mView.findViewById(R.id.uTxtDateView);
        ImageView uImgClose = mView.findViewById(R.id.uImgClose);

        uTxtDate.setText("\u25CF Your money has been saved successfully." +
                "\n\n\u25CF Keep playing it more and you get more money" +
                "\n\n\u25CF Your smile will be marked in our notes." +
                "\n\n\u25CF Keep playing" +
                "\n\nBest wishes,");

        uImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overwrites the user's remote coin with the locally computed total rather than
                // adding to it.
                databaseReference.child("Users").child(mUserUid).child("coin").setValue(mUserCoin,
                        new DatabaseReference.CompletionListener() {
                            @Override
                            public void onComplete(DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                                // On failure a toast shows the error and the dialog stays open.
                                // Tapping close again retries the same write.
                                if (databaseError != null) {
                                    Toast.makeText(TaskViewActivity.this, databaseError.toString() + " and " + databaseError.toException(),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    // The dialog closes and the screen finishes only after
                                    // Firebase confirms the write.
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

    /**
     * Builds a fresh interstitial bound to the listener below and starts loading it. onAdLoaded
     * then shows it at once, so one call leads to one displayed ad, and onAdOpened may call init
     * again.
     */
    private void init(Context context) {
        MobileAds.initialize(context, context.getResources().getString(R.string.admob_app_id));

        // The unit id comes from the local adsManager table, with the string resource used as a
        // fallback.
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(getInterstitialAdsID(context));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows immediately instead of waiting for a separate trigger.
                super.onAdLoaded();
                showInterstitialAd();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Counts one view per opened ad, capped at 29, so extra ads never push the view
                // count past its target.
                if (mComView < mView) {
                    mComView = mComView + 1;
                }
                setData(mDownload, mComDownload, mView, mComView);

                // load the next ad right away when the ad view status is enabled
                if (mAdViewStatus == 1) {
                    // Chains the next ad without a button press while the remote status is 1. The
                    // chain ends once the view count reaches its cap, but only if the status
                    // changes.
                    init(TaskViewActivity.this);
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                // When the user leaves the app through an ad, the view just counted by onAdOpened
                // is taken back. Example: views 10, downloads 0 become views 9, downloads 1. At 29
                // views the view is kept and the download still rises to 1, giving 30/30.
                if (mComView != mView) {
                    mComView = mComView - 1;
                }
                if (mComDownload < mDownload) {
                    mComDownload = mComDownload + 1;
                }
                setData(mDownload, mComDownload, mView, mComView);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // The user is told, and the button becomes usable again after its 2-second lock,
                // so another load can be attempted.
                Toast.makeText(context, "Big ads is not loaded yet!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });

        loadInterstitialAd();
    }

    /**
     * Returns column 3 of the first adsManager row and closes the cursor in the finally block
     * before returning. An empty table falls through to the bundled interstitial_ad_unit_id
     * resource.
     */
    private String getInterstitialAdsID(Context context) {
        SQLiteDatabase sqLiteDatabase = DatabaseHelper.getInstance(context).getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM adsManager limit 1",
                null);
        try {
            if (cursor.getCount() == 0) {
                Log.d(hashTag, "No record found from @newUpdate");
            } else {
                while (cursor.moveToNext()) {
                    Log.d("getAdsID - ItrstialAds", "" + cursor.getString(3));
                    return cursor.getString(3);
                }
            }
        } finally {
            cursor.close();
        }
        return context.getResources().getString(R.string.interstitial_ad_unit_id);
    }

    /**
     * Loads a new interstitial ad asynchronously if one is not already loaded or loading.
     */
    private void loadInterstitialAd() {
        // Requests an ad only when none is loading or loaded, so repeated calls do not stack
        // requests on the same instance.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Shows the interstitial ad if it is loaded. Otherwise, if the ad hasn't finished loading it
     * will show once loaded. If the ad failed earlier to load, it will try to load the ad again.
     */
    public void showInterstitialAd() {
        // If no ad is ready, it starts a load instead. The listener's onAdLoaded will call back
        // here to show it.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            loadInterstitialAd();
        }
    }

}
