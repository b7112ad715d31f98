package com.velritor.bitwallet.activity.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.velritor.bitwallet.R;
import com.velritor.bitwallet.activity.HelpActivity;
import com.velritor.bitwallet.database.DatabaseHelper;
import com.velritor.bitwallet.model.DateUtils;

import java.util.ArrayList;
import java.util.Random;

/**
 * Screen with twenty numbered task buttons, a subscribe button and a submit button. Submit
 * succeeds only after twenty completions have been recorded and the subscribe button has been
 * disabled.
 */
public class TaskVideoViewActivity extends AppCompatActivity{

    private Button mSubscribe;
    private String mButtonName = "Your Task";
    private String mTaskName;
    private InterstitialAd mInterstitialAd;
    private String hashTag = TaskVideoViewActivity.class.getName();
    /**
     * Holds the label of each completed task button. A button is disabled when its label is added,
     * so each button normally adds one entry. Submit compares the size against 20.
     */
    private ArrayList<String> mCheckTaskModel;
    /**
     * Set to 100 when the subscribe link is opened. onStart only checks whether it equals 100, to
     * know the link was visited.
     */
    private int mTimerSubscribe;
    /**
     * Becomes true once the five-second subscribe timer finishes. It is never reset, so later taps
     * do not clear it.
     */
    private boolean mTimerSubscribeValue;
    private RewardedVideoAd rewardedVideoAd;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_watch_view);
        Toolbar toolbarTop = findViewById(R.id.toolbar2);
        Toolbar toolbarMiddle = findViewById(R.id.toolbar);
        setSupportActionBar(toolbarTop);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        // The equals calls below need TaskName to be present. A missing extra gives null here and
        // the first equals throws.
        mTaskName = intent.getStringExtra("TaskName");
        String mTaskTitle = intent.getStringExtra("TaskTitle");
        // Picks the button label prefix. Any other task name keeps "Your Task".
        if (mTaskName.equals("uBtnClickTask1") || mTaskName.equals("uBtnClickTask2")) {
            mButtonName = "Click";
        } else if (mTaskName.equals("uBtnVideoTask1") || mTaskName.equals("uBtnVideoTask2")) {
            mButtonName = "Video view";
        }
        toolbarMiddle.setTitle(mTaskTitle);
        mCheckTaskModel = new ArrayList<>();
        mSubscribe = findViewById(R.id.uBtnTask0);
        mSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID?sub_confirmation=1"));
                startActivity(intent);
                // Set before the timer starts. onStart runs when the user comes back from the
                // link, and it only judges the subscription once this marker is set.
                mTimerSubscribe = 100;
                // Runs 5000 ms with a tick every 1000 ms, so about five log lines and then
                // onFinish. If the user returns within five seconds, onStart still sees the flag
                // as false and shows the failure toast. If they return later, the subscribe button
                // is disabled. Each tap starts another timer.
                new CountDownTimer(5000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Log.d(hashTag, "seconds remaining: " + millisUntilFinished / 1000);
                    }

                    @Override
                    public void onFinish() {
                        mTimerSubscribeValue = true;
                        Log.d(hashTag, "done!");
                    }
                }.start();
            }
        });
        final Button mBtnTask1 = findViewById(R.id.uBtnTask1);
        // Gives labels such as "Video view 1". This text is also the entry stored in
        // mCheckTaskModel when the task completes.
        mBtnTask1.setText(mButtonName+" 1");
        mBtnTask1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button passes itself so the completion callback can record its label and
                // disable it.
                init(mBtnTask1, TaskVideoViewActivity.this);
            }
        });
        final Button mBtnTask2 = findViewById(R.id.uBtnTask2);
        mBtnTask2.setText(mButtonName+" 2");
        mBtnTask2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init(mBtnTask2, TaskVideoViewActivity.this);
            }
        });
        final Button mBtnTask3 = findViewById(R.id.uBtnTask3);
        mBtnTask3.setText(mButtonName+" 3");
        mBtnTask3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init(mBtnTask3, TaskVideoViewActivity.this);
            }
        });
        final Button mBtnTask4 = findViewById(R.id.uBtnTask4);
        mBtnTask4.setText(mButtonName+" 4");
        mBtnTask4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init(mBtnTask4, TaskVideoViewActivity.this);
            }
        });
        final Button mBtnTask5 = findViewById(R.id.uBtnTask5);
        mBtnTask5.setText(mButtonName+" 5");
        mBtnTask5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init(mBtnTask5, TaskVideoViewActivity.this);
            }
        });
        final Button mBtnTask6 = findViewById(R.id.uBtnTask6);
        mBtnTask6.setText(mButtonName+" 6");
        mBtnTask6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init(mBtnTask6, TaskVideoViewActivity.this);
            }
        });
        final Button mBtnTask7 = findViewById(R.id.uBtnTask7);
        mBtnTask7.setText(mButtonName+" 7");
        mBtnTask7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init(mBtnTask7, TaskVideoViewActivity.this);
            }
        });
        final Button mBtnTask8 = findViewById(R.id.uBtnTask8);
        mBtnTask8.setText(mButtonName+" 8");
        mBtnTask8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init(mBtnTask8, TaskVideoViewActivity.this);
            }
        });
        final Button mBtnTask9 = findViewById(R.id.uBtnTask9);
        mBtnTask9.setText(mButtonName+" 9");
        mBtnTask9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init(mBtnTask9, TaskVideoViewActivity.this);
            }
        });
        final Button mBtnTask10 = findViewById(R.id.uBtnTask10);
        mBtnTask10.setText(mButtonName+" 10");
        mBtnTask10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init(mBtnTask10, TaskVideoViewActivity.this);
            }
        });
        final Button mBtnTask11 = findViewById(R.id.uBtnTask11);
        mBtnTask11.setText(mButtonName+" 11");
        mBtnTask11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init(mBtnTask11, TaskVideoViewActivity.this);
            }
        });
        final Button mBtnTask12 = findViewById(R.id.uBtnTask12);
        mBtnTask12.setText(mButtonName+" 12");
        mBtnTask12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init(mBtnTask12, TaskVideoViewActivity.this);
            }
        });
        final Button mBtnTask13 = findViewById(R.id.uBtnTask13);
        mBtnTask13.setText(mButtonName+" 13");
        mBtnTask13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init(mBtnTask13, TaskVideoViewActivity.this);
            }
        });
        final Button mBtnTask14 = findViewById(R.id.uBtnTask14);
        mBtnTask14.setText(mButtonName+" 14");
        mBtnTask14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init(mBtnTask14, TaskVideoViewActivity.this);
            }
        });
        final Button mBtnTask15 = findViewById(R.id.uBtnTask15);
        mBtnTask15.setText(mButtonName+" 15");
        mBtnTask15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init(mBtnTask15, TaskVideoViewActivity.this);
            }
        });
        final Button mBtnTask16 = findViewById(R.id.uBtnTask16);
        mBtnTask16.setText(mButtonName+" 16");
        mBtnTask16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init(mBtnTask16, TaskVideoViewActivity.this);
            }
        });
        final Button mBtnTask17 = findViewById(R.id.uBtnTask17);
        mBtnTask17.setText(mButtonName+" 17");
        mBtnTask17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init(mBtnTask17, TaskVideoViewActivity.this);
            }
        });
        final Button mBtnTask18 = findViewById(R.id.uBtnTask18);
        mBtnTask18.setText(mButtonName+" 18");
        mBtnTask18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init(mBtnTask18, TaskVideoViewActivity.this);
            }
        });
        final Button mBtnTask19 = findViewById(R.id.uBtnTask19);
        mBtnTask19.setText(mButtonName+" 19");
        mBtnTask19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init(mBtnTask19, TaskVideoViewActivity.this);
            }
        });
        final Button mBtnTask20 = findViewById(R.id.uBtnTask20);
        mBtnTask20.setText(mButtonName+" 20");
        mBtnTask20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init(mBtnTask20, TaskVideoViewActivity.this);
            }
        });
        Button mBtbSubmit = findViewById(R.id.uBtbTaskSubmit);
        mBtbSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Twenty entries means every task button has completed, since each one adds its
                // label once before being disabled.
                if (mCheckTaskModel.size() >= 20) {
                    // The subscribe button is disabled only in onStart, after a finished timer, so
                    // a disabled button stands for a confirmed subscribe step.
                    if (!mSubscribe.isEnabled()) {
                        // Records the task name in the static list on MainVideoTaskActivity before
                        // closing, so the finished task is visible after this screen is gone.
                        MainVideoTaskActivity.mGetTotalViews.add(mTaskName);
                        finish();
                    } else {
                        Toast.makeText(TaskVideoViewActivity.this,"Please subcribe our channel", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskVideoViewActivity.this);
                    builder.setTitle("Extremely sorry!!");
                    builder.setMessage("You have not completed the view yet!");

                    builder.setNeutralButton("Help", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            startActivity(new Intent(TaskVideoViewActivity.this,HelpActivity.class));
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });

                    builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    // Not cancelable, so back or an outside touch cannot dismiss the dialog. One
                    // of the three buttons must be chosen.
                    builder.setCancelable(false);
                    builder.show();
                }

            }
        });
    }

    /**
     * Sets up the shared rewarded-ad instance for this button and requests an ad. The ad plays
     * itself once loading completes. Each tap replaces the listener, so a completion is credited
     * to the button tapped most recently.
     */
    private void init(final Button btn, final TaskVideoViewActivity context){
        // Click tasks show an interstitial instead, which records the click when it leaves the app.
        if (mButtonName.equals("Click")) { initInterstitialAd(btn, context); return; }
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Shows as soon as loading finishes, so one tap leads straight to playback.
                showRewardedVideo();
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // On failure nothing is recorded and the button stays enabled, so the user can tap
                // it again.
                Toast.makeText(context, "Video ads is not loaded yet!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Only the two video task names record a completion. For any other task name the
                // ad plays and nothing is credited.
                if (mTaskName.equals("uBtnVideoTask1")) {
                    mCheckTaskModel.add(btn.getText().toString());
                    btn.setEnabled(false);
                } else if (mTaskName.equals("uBtnVideoTask2")) {
                    mCheckTaskModel.add(btn.getText().toString());
                    btn.setEnabled(false);
                }
            }
        });
        loadRewardedVideoAd(context);
    }

    private void loadRewardedVideoAd(TaskVideoViewActivity context) {
        // Avoids a second request while an ad is already loaded.
        if (!rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.loadAd(getRewardedAdsID(context),
                    new AdRequest.Builder().build());
        }
    }

    /**
     * Returns an interstitial ad unit id taken from the first row of adsClickManager. If the table
     * is empty, it falls back to the id in resources.
     */
    private String getInterstitialAdsID(Context context) {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // With limit 1 the loop below runs at most once, and the first row returns at once.
        String selectQuery = "SELECT * FROM adsClickManager limit 1";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.getCount() == 0) {
            Log.d(hashTag, "No record found from @newUpdate");
        } else {
            while (cursor.moveToNext()) {
                Random random = new Random();
                // nextInt(3) gives 0 to 2, so rand is 1, 2 or 3 with equal chance. For example, 2
                // returns column 2.
                int rand = random.nextInt(3) + 1;
                Log.d("getAdsID - ItrstialAds", "" + cursor.getString(rand));
                if (rand == 1) {
                    return cursor.getString(1);
                } else if (rand == 2) {
                    return cursor.getString(2);
                } else if(rand == 3){
                    return cursor.getString(3);
                }else{
                    return cursor.getString(5);
                }
            }
        }
        return context.getResources().getString(R.string.interstitial_ad_unit_id);
    }

    /**
     * Returns a rewarded ad unit id from the first row of adsClickManager. If the table is empty,
     * it falls back to the rewarded id in resources.
     */
    private String getRewardedAdsID(TaskVideoViewActivity context) {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(context);
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        String selectQuery = "SELECT * FROM adsClickManager limit 1";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.getCount() == 0) {
                Log.d(hashTag, "No record found from @newUpdate");
            } else {
                while (cursor.moveToNext()) {
                    Random random = new Random();
                    // rand is 1, 2 or 3. It maps to columns 6, 7 or 8 in turn; for example, rand 3
                    // returns column 8.
                    int rand = random.nextInt(3) + 1;
                    if (rand == 1) {
                        Log.d("getAdsID - RewardedAds", cursor.getString(6));
                        return cursor.getString(6);
                    } else if (rand == 2) {
                        Log.d("getAdsID - RewardedAds", cursor.getString(7));
                        return cursor.getString(7);
                    } else if(rand == 3){
                        Log.d("getAdsID - RewardedAds", cursor.getString(8));
                        return cursor.getString(8);
                    }else {
                        Log.d("getAdsID - RewardedAds", cursor.getString(10));
                        return cursor.getString(10);
                    }
                }
            }
        } finally {
            cursor.close();
        }
        return context.getResources().getString(R.string.rewarded_ad_unit_id);
    }

    /**
     * show is only called on a loaded ad.
     */
    private void showRewardedVideo() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    /**
     * Interstitial setup. Watch task names record a completion when the ad opens. Click task names
     * record one when the ad leaves the app. Video task names record nothing here.
     */
    private void initInterstitialAd(final Button btn, final TaskVideoViewActivity context) {

        MobileAds.initialize(context, context.getResources().getString(R.string.admob_app_id));
        mInterstitialAd = new InterstitialAd(context);
        // Takes the unit id from resources, not from the adsClickManager table.
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Toast.makeText(context, "Big ads is not loaded yet!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                if (mTaskName.equals("uBtnClickTask1")) {
                    mCheckTaskModel.add(btn.getText().toString());
                    btn.setEnabled(false);
                } else if (mTaskName.equals("uBtnClickTask2")) {
                    mCheckTaskModel.add(btn.getText().toString());
                    btn.setEnabled(false);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                if (mTaskName.equals("uBtnWatchTask1")) {
                    mCheckTaskModel.add(btn.getText().toString());
                    btn.setEnabled(false);
                } else if (mTaskName.equals("uBtnWatchTask2")) {
                    mCheckTaskModel.add(btn.getText().toString());
                    btn.setEnabled(false);
                }
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                showInterstitialAd();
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

    private void loadInterstitialAd() {
        // Skips the request while one is already in flight or an ad is ready, so repeated calls do
        // not stack loads.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * If no ad is ready yet, this starts a load instead. onAdLoaded then calls back here, so the
     * ad shows once it arrives.
     */
    public void showInterstitialAd() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            loadInterstitialAd();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // The toolbar home arrow goes through the same confirmation as the back key, rather than
        // leaving directly.
        if (id == android.R.id.home) {
            showAlertDialog("Warning message ", "Are you sure want to Back screen (If your Back screen than you will loss All task viewed)", "" + DateUtils.getCurrentTimestamp(), 1);
            return true;
        }
        if (id == R.id.action_help) {
            Intent intent = new Intent(TaskVideoViewActivity.this, HelpActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_help, menu);
        return true;
    }

    /**
     * Back does not finish the screen on its own. Only "Okay" in the dialog does, and that drops
     * all progress, because mCheckTaskModel exists only in this activity.
     */
    @Override
    public void onBackPressed() {
        showAlertDialog("Warning message ", "Are you sure want to Back screen (If your Back screen than you will loss All task viewed)", "" + DateUtils.getCurrentTimestamp(), 1);
    }

    /**
     * Runs again when the user returns from the subscribe link. That is where the timer flag is
     * checked.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mTimerSubscribe == 100) {
            if (mTimerSubscribeValue) {
                mSubscribe.setEnabled(false);
            } else {
                Toast.makeText(this, "Fail.\nPlease, Subscribe YouTube channel", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The rewarded ad instance outlives this screen, so the listener holding it and its buttons is
     * dropped here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rewardedVideoAd != null) {
            rewardedVideoAd.setRewardedVideoAdListener(null);
        }
    }

    /**
     * "Okay" finishes the activity. "Cancel" and "Help" leave it open with its progress kept. The
     * dialog cannot be dismissed any other way.
     */
    private void showAlertDialog(String title, String message, final String timeStamp, int purpose) {
        AlertDialog.Builder builder = new AlertDialog.Builder(TaskVideoViewActivity.this);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setNeutralButton("Help", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                startActivity(new Intent(TaskVideoViewActivity.this, HelpActivity.class));
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }
}
