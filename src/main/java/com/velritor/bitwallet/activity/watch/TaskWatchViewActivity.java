package com.velritor.bitwallet.activity.watch;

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
import android.support.v7.widget.RecyclerView;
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
import com.velritor.bitwallet.R;
import com.velritor.bitwallet.activity.HelpActivity;
import com.velritor.bitwallet.adapter.TasksAdapter;
import com.velritor.bitwallet.database.DatabaseHelper;
import com.velritor.bitwallet.model.DateUtils;
import com.velritor.bitwallet.model.TaskModel;

import java.util.ArrayList;
import java.util.Random;

public class TaskWatchViewActivity extends AppCompatActivity {
    private String hashTag = TaskWatchViewActivity.class.getName();
    private RecyclerView mRecyclerTask;
    private SQLiteDatabase uMyDatabase;
    private InterstitialAd mInterstitialAd;
    private ArrayList<TaskModel> mModelItem;
    private TasksAdapter mTasksAdapter;
    /**
     * Holds the labels of the buttons whose ads have opened. It lives only in memory and is lost
     * when the activity finishes.
     */
    private ArrayList<String> mCheckTaskModel;
    private String mTaskName;
    /**
     * Prefix for all 20 button labels, set from the task name in onCreate.
     */
    private String mButtonName = "Your Task";
    private Button uBtbTaskSubmit;
    private Button mSubscribe;
    /**
     * 100 once the subscribe button has been tapped, otherwise 0.
     */
    private int mTimerSubscribe;
    private boolean mTimerSubscribeValue;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_big_ad_watch);

        Toolbar toolbar2 = findViewById(R.id.toolbar2);
        final Toolbar toolbar = findViewById(R.id.toolbar);

        // toolbar2 serves as the action bar, while the other toolbar only shows the task title.
        setSupportActionBar(toolbar2);

        // setSupportActionBar was just called, so the action bar is present here.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();

        mTaskName = intent.getStringExtra("TaskName");
        String mTaskTitle = intent.getStringExtra("TaskTitle");

        // The intent must carry a "TaskName" extra, or equals throws. Names outside these four
        // keep the label "Your Task".
        if(mTaskName.equals("uBtnClickTask1") || mTaskName.equals("uBtnClickTask2")){
            mButtonName = "Click";
        } else if(mTaskName.equals("uBtnViewTask1") || mTaskName.equals("uBtnViewTask2")){
            mButtonName = "View";
        }

        toolbar.setTitle(mTaskTitle);

        uMyDatabase = DatabaseHelper.getInstance(this).getWritableDatabase();
        mCheckTaskModel = new ArrayList<String>();

        // Subscribe task: opens the channel page and marks it done after 5 seconds
        mSubscribe = findViewById(R.id.uBtnTask0);
        mSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://www.youtube.com/channel/UCexamplechannel00000000?sub_confirmation=1"));
                startActivity(i);

                // 100 marks that the subscribe flow has started, and onStart checks for it when
                // the user comes back from the channel page. It is never reset, so later starts
                // check again.
                mTimerSubscribe = 100;
                // The timer starts just before the app is left. If the user stays away for 5
                // seconds or more, it has finished by the time onStart runs.
                new CountDownTimer(5000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Only logs the countdown; it does not affect the subscribe result.
                        Log.d(hashTag, "seconds remaining: " + millisUntilFinished / 1000);
                    }

                    @Override
                    public void onFinish() {
                        // This is read in onStart. A return before 5 seconds leaves it false,
                        // shows the failure toast and keeps the button enabled. A later start
                        // after the timer ends still disables it.
                        mTimerSubscribeValue = true;
                        Log.d(hashTag, "done!");
                    }
                }.start();
            }
        });

        // Task-1
        final Button mBtnTask1 = findViewById(R.id.uBtnTask1);
        mBtnTask1.setText(mButtonName + " 1");
        mBtnTask1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init(mBtnTask1,TaskWatchViewActivity.this);
            }
        });

        // Task-2
        final Button mBtnTask2 = findViewById(R.id.uBtnTask2);
        mBtnTask2.setText(mButtonName + " 2");
        mBtnTask2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                init(mBtnTask2,TaskWatchViewActivity.this);
            }
        });

        // Task-3
        final Button mBtnTask3 = findViewById(R.id.uBtnTask3);
        mBtnTask3.setText(mButtonName + " 3");
        mBtnTask3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init(mBtnTask3,TaskWatchViewActivity.this);
            }
        });

        // Task-4
        final Button mBtnTask4 = findViewById(R.id.uBtnTask4);
        mBtnTask4.setText(mButtonName + " 4");
        mBtnTask4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init(mBtnTask4,TaskWatchViewActivity.this);
            }
        });

        // Task-5
        final Button mBtnTask5 = findViewById(R.id.uBtnTask5);
        mBtnTask5.setText(mButtonName + " 5");
        mBtnTask5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init(mBtnTask5,TaskWatchViewActivity.this);
            }
        });

        // Task-6
        final Button mBtnTask6 = findViewById(R.id.uBtnTask6);
        mBtnTask6.setText(mButtonName + " 6");
        mBtnTask6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init(mBtnTask6,TaskWatchViewActivity.this);
            }
        });

        // Task-7
        final Button mBtnTask7 = findViewById(R.id.uBtnTask7);
        mBtnTask7.setText(mButtonName + " 7");
        mBtnTask7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init(mBtnTask7,TaskWatchViewActivity.this);
            }
        });

        // Task-8
        final Button mBtnTask8 = findViewById(R.id.uBtnTask8);
        mBtnTask8.setText(mButtonName + " 8");
        mBtnTask8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init(mBtnTask8,TaskWatchViewActivity.this);
            }
        });

        // Task-9
        final Button mBtnTask9 = findViewById(R.id.uBtnTask9);
        mBtnTask9.setText(mButtonName + " 9");
        mBtnTask9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init(mBtnTask9,TaskWatchViewActivity.this);
            }
        });

        // Task-10
        final Button mBtnTask10 = findViewById(R.id.uBtnTask10);
        mBtnTask10.setText(mButtonName + " 10");
        mBtnTask10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init(mBtnTask10,TaskWatchViewActivity.this);
            }
        });

        // Task-11
        final Button mBtnTask11 = findViewById(R.id.uBtnTask11);
        mBtnTask11.setText(mButtonName + " 11");
        mBtnTask11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init(mBtnTask11,TaskWatchViewActivity.this);
            }
        });

        // Task-12
        final Button mBtnTask12 = findViewById(R.id.uBtnTask12);
        mBtnTask12.setText(mButtonName + " 12");
        mBtnTask12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init(mBtnTask12,TaskWatchViewActivity.this);
            }
        });

        // Task-13
        final Button mBtnTask13 = findViewById(R.id.uBtnTask13);
        mBtnTask13.setText(mButtonName + " 13");
        mBtnTask13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init(mBtnTask13,TaskWatchViewActivity.this);
            }
        });

        // Task-14
        final Button mBtnTask14 = findViewById(R.id.uBtnTask14);
        mBtnTask14.setText(mButtonName + " 14");
        mBtnTask14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init(mBtnTask14,TaskWatchViewActivity.this);
            }
        });

        // Task-15
        final Button mBtnTask15 = findViewById(R.id.uBtnTask15);
        mBtnTask15.setText(mButtonName + " 15");
        mBtnTask15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init(mBtnTask15,TaskWatchViewActivity.this);
            }
        });

        // Task-16
        final Button mBtnTask16 = findViewById(R.id.uBtnTask16);
        mBtnTask16.setText(mButtonName + " 16");
        mBtnTask16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init(mBtnTask16,TaskWatchViewActivity.this);
            }
        });

        // Task-17
        final Button mBtnTask17 = findViewById(R.id.uBtnTask17);
        mBtnTask17.setText(mButtonName + " 17");
        mBtnTask17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init(mBtnTask17,TaskWatchViewActivity.this);
            }
        });

        // Task-18
        final Button mBtnTask18 = findViewById(R.id.uBtnTask18);
        mBtnTask18.setText(mButtonName + " 18");
        mBtnTask18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init(mBtnTask18,TaskWatchViewActivity.this);
            }
        });

        // Task-19
        final Button mBtnTask19 = findViewById(R.id.uBtnTask19);
        mBtnTask19.setText(mButtonName + " 19");
        mBtnTask19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init(mBtnTask19,TaskWatchViewActivity.this);
            }
        });

        // Task-20
        final Button mBtnTask20 = findViewById(R.id.uBtnTask20);
        mBtnTask20.setText(mButtonName + " 20");
        mBtnTask20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init(mBtnTask20,TaskWatchViewActivity.this);

            }
        });

        uBtbTaskSubmit = findViewById(R.id.uBtbTaskSubmit);
        uBtbTaskSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Submitting needs 20 recorded entries, one per task button, and the subscribe
                // button already disabled by onStart. Only then is the task name added to
                // MainWatchTaskActivity.mGetTotalViews and the screen closed.
                if (mCheckTaskModel.size() >= 20) {
                    if (!mSubscribe.isEnabled()) {
                        // mGetTotalViews is a static list on MainWatchTaskActivity, so the entry
                        // outlives this activity.
                        MainWatchTaskActivity.mGetTotalViews.add(mTaskName);
                        finish();
                    } else {
                        Toast.makeText(TaskWatchViewActivity.this, "Please Subscribe Youtube Channel", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Shown whenever fewer than 20 tasks are recorded, whatever the subscribe
                    // state.
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskWatchViewActivity.this);
                    builder.setTitle("Extremely sorry!!");
                    builder.setMessage("You have not completed the view yet!");

                    builder.setNeutralButton("Help", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(TaskWatchViewActivity.this,HelpActivity.class));
                            dialog.dismiss();
                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    // The dialog can only be closed through one of its three buttons.
                    builder.setCancelable(false);
                    builder.show();
                }
            }

        });

    }

    /**
     * Each click builds a new InterstitialAd and replaces the previous one. Because the instance
     * is fresh, the guard in loadInterstitialAd never skips the load here.
     */
    private void init(final Button view, final TaskWatchViewActivity context){
        MobileAds.initialize(context,
                context.getResources().getString(R.string.admob_app_id));

        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(getInterstitialAdsID(context));

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() { super.onAdClosed(); }

            @Override
            public void onAdFailedToLoad(int i) {
                // On failure nothing is recorded and the button stays enabled, so the user can tap
                // it again.
                super.onAdFailedToLoad(i); Toast.makeText(context, "Big ads is not loaded yet!", Toast.LENGTH_SHORT).show(); }

            @Override
            public void onAdLeftApplication() { super.onAdLeftApplication(); if (mButtonName.equals("Click")) { mCheckTaskModel.add(view.getText().toString()); view.setEnabled(false); } }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Only the two view task names record progress. For any other task name the ad
                // still shows; click task names record in onAdLeftApplication instead.
                if (mTaskName.equals("uBtnViewTask1")) {
                    mCheckTaskModel.add(view.getText().toString());
                    // Disabling the button means each task is counted only once. The 20 labels
                    // differ by number, so 20 entries means every button was used.
                    view.setEnabled(false);
                }else if (mTaskName.equals("uBtnViewTask2")) {
                    mCheckTaskModel.add(view.getText().toString());
                    view.setEnabled(false);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The ad is shown as soon as it loads, so a click leads straight to a full-screen
                // ad with no second tap.
                showInterstitialAd();
            }

            @Override
            public void onAdClicked() { super.onAdClicked();  }

            @Override
            public void onAdImpression() { super.onAdImpression(); }
        });

        loadInterstitialAd();
    }


    private void showRewardedVideoAds() {
    }

    /**
     * Picks an ad unit id from the first row of adsClickManager. If the table is empty, the unit
     * id from resources is returned.
     */
    private String getInterstitialAdsID(Context context) {
        SQLiteDatabase sqLiteDatabase = DatabaseHelper.getInstance(context).getWritableDatabase();
        String unitId = context.getResources().getString(R.string.interstitial_ad_unit_id);

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM adsClickManager limit 1", null);

        try {
            if (cursor.getCount() == 0) {
                Log.d(hashTag, "No record found from @newUpdate");
            } else {
                while (cursor.moveToNext()) {

                    Random random = new Random();
                    // nextInt(3) yields 0 to 2, so number is 1, 2 or 3. For example, 0 gives column 1.
                    final int number = 1 + random.nextInt(3);

                    Log.d("getAdsID - ItrstialAds", cursor.getString(number) + "");

                    // Returns from inside the loop, so at most the single row fetched by "limit 1" is
                    // read.
                    if(number == 1){
                        return cursor.getString(1);
                    } else if (number == 2){
                        return cursor.getString(2);
                    } else if (number == 3){
                        return cursor.getString(3);
                    } else {
                        return cursor.getString(5);
                    }

                }
            }
        } finally {
            cursor.close();
        }
        return unitId;
    }

    /**
     * mInterstitialAd must be set first, which init does before calling this.
     */
    private void loadInterstitialAd() {
        // Load the ad unless one is already loading or loaded.

        if (mInterstitialAd.isLoading() || mInterstitialAd.isLoaded()) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Reached from onAdLoaded, so the ad is normally loaded. The else branch falls back to
     * requesting it again.
     */
    public void showInterstitialAd() {
        // Show the ad if it's ready. Otherwise load it.

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            loadInterstitialAd();
        }
    }

    /**
     * Builds 21 items: 20 view entries of type 1 numbered 1 to 20, followed by one submit entry of
     * type 2.
     */
    private void setAdapterModel() {
        mModelItem = new ArrayList<>();
        for (int i=1; i<=20; i++){
            mModelItem.add(new TaskModel(1, "View Task "+i, 1));
        }
        mModelItem.add(new TaskModel(2, "Submit Tasks", 2));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                // Back in the action bar asks for confirmation, just like the system back key.
                showAlertDialog("Warning message ", "Are you sure want to Back screen (If your Back screen than you will loss All task viewed)", ""+ DateUtils.getCurrentTimestamp(),1);
                return true;

            case R.id.action_help:
                startActivity(new Intent(TaskWatchViewActivity.this,HelpActivity.class));
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_help, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back is held behind a confirmation, because leaving drops every recorded view for this
        // task.
        showAlertDialog("Warning message ", "Are you sure want to Back screen (If your Back screen than you will loss All task viewed)", ""+ DateUtils.getCurrentTimestamp(),1);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // On the first start mTimerSubscribe is still 0, so nothing is checked.
        if(mTimerSubscribe == 100) {
            if (mTimerSubscribeValue) {
                mSubscribe.setEnabled(false);
            } else {
                Toast.makeText(TaskWatchViewActivity.this, "Fail.\nPlease, Subscribe Youtube Channel", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only "Okay" closes the screen. "Help" opens HelpActivity and "Cancel" keeps the user here
     * with progress intact.
     */
    private void showAlertDialog(String sTitle, String sMsg, final String timeStamp, int code) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(sTitle);
        builder.setMessage(sMsg);

        builder.setNeutralButton("Help", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(TaskWatchViewActivity.this,HelpActivity.class));
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Finishing without adding to mGetTotalViews means this task counts as not done.
                finish();
            }
        });

        builder.setCancelable(false);
        builder.show();
    }


    }
