/*
 * Builds the earn menu screen: a toolbar with up and help actions, two task cards whose click
 * target depends on settings read from the adsManager table, three cards that open other
 * activities, and several cards that only show a toast. onCreate opens the shared database, wires
 * every card, and then calls setViewTitle. That method reads one adsManager row into the lock,
 * amount and message fields, and shows the amounts and the video card image. The click listeners
 * read those fields later, so each card acts on whatever setViewTitle loaded. In lock mode 2, a
 * card also checks earnHistory for a row for today before it opens its task.
 */
package com.velritor.bitwallet.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.velritor.bitwallet.R;
import com.velritor.bitwallet.activity.video.MainVideoTaskActivity;
import com.velritor.bitwallet.activity.watch.MainWatchTaskActivity;
import com.velritor.bitwallet.database.DatabaseHelper;
import com.velritor.bitwallet.model.DateUtils;
import com.squareup.picasso.Picasso;

import java.util.Date;

public class EarnMoreActivity extends AppCompatActivity {

    /**
     * Writable handle from the DatabaseHelper singleton, shared by the card listeners and
     * setViewTitle; it is assigned before any query in this class runs.
     */
    private SQLiteDatabase uMyDatabase;
    private String hashTag = EarnMoreActivity.class.getSimpleName();

    private TextView uTxtTitleWatchView, uTxtTitleVideoView;

    private ImageView uImgTaskVideoView;

    /**
     * Filled by setViewTitle from the first adsManager row; if that table is empty they keep
     * Java's default 0, so both cards open their own task with an amount of 0.
     */
    private int mWatchFeatureLock, mVideoFeatureLock, mPerTaskWatchView, mPerTaskVideoView;
    /**
     * Texts passed to setDialogBox when a card is blocked; they stay null when adsManager has no
     * row.
     */
    private String mWatchFeatureMessage, mVideoFeatureMessage;

    /**
     * Reused by each card listener for the intent it is about to start; nothing reads it after
     * startActivity.
     */
    private Intent intent;
    //==============================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_more);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //CALL ALL DB
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(EarnMoreActivity.this);
        uMyDatabase = databaseHelper.getWritableDatabase();

        uTxtTitleWatchView = findViewById(R.id.uTxtTitleWatchView);
        ImageView uImgTitleGif = findViewById(R.id.uImgTitleGif);
        Glide.with(this).asGif()
                .load(R.drawable.ic_click_here)
                .into(uImgTitleGif);
        CardView uViewTasks = findViewById(R.id.uViewTasks);
        uViewTasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lock 0 opens the watch task with the watch amount, 1 sends this card to the
                // video task with the video amount, 2 opens the watch task only when earnHistory
                // has no watch-task row for today, and any other value shows the watch message.
                if (mWatchFeatureLock == 0) {
                    intent = new Intent(EarnMoreActivity.this, MainWatchTaskActivity.class);
                    // The task screen gets the amount twice: as display text, for example ' ==
                    // For ₹ 5  == ' when mPerTaskWatchView is 5, and as the plain int under
                    // PerTaskMoney.
                    intent.putExtra("PerTaskMessage", " ==  For ₹ " + mPerTaskWatchView + "  == ");
                    intent.putExtra("PerTaskMoney", mPerTaskWatchView);
                    startActivity(intent);
                } else if (mWatchFeatureLock == 1) {
                    intent = new Intent(EarnMoreActivity.this, MainVideoTaskActivity.class);
                    intent.putExtra("PerTaskMessage", " ==  For ₹ " + mPerTaskVideoView + "  == ");
                    intent.putExtra("PerTaskMoney", mPerTaskVideoView);
                    startActivity(intent);
                } else if (mWatchFeatureLock == 2) {
                    Date date = new Date(DateUtils.getLongCurrentTimestamp());
                    // Today is formatted as yyyyMMdd and put into the SQL without quotes, so
                    // SQLite compares todate against it as a number; tofrom must match the label
                    // text exactly.
                    String sqlQuery = "SELECT * FROM earnHistory WHERE tofrom = 'Task - Watch task view' AND todate = " + DateUtils.getyyyyMMddDateFormat().format(date);
                    Cursor cursor = uMyDatabase.rawQuery(sqlQuery, null);
                    // A single matching row is enough to treat today's watch task as done, and the
                    // dialog is shown instead.
                    if (cursor.getCount() <= 0) {
                        intent = new Intent(EarnMoreActivity.this, MainWatchTaskActivity.class);
                        intent.putExtra("PerTaskMessage", " ==  For ₹ " + mPerTaskWatchView + "  == ");
                        intent.putExtra("PerTaskMoney", mPerTaskWatchView);
                        startActivity(intent);
                    } else {
                        setDialogBox(mWatchFeatureMessage);
                    }
                    // Runs after either branch, so the cursor is closed whether the task started
                    // or the dialog appeared.
                    cursor.close();
                } else {
                    setDialogBox(mWatchFeatureMessage);
                }
            }
        });

        uTxtTitleVideoView = findViewById(R.id.uTxtTitleVideoView);
        uImgTaskVideoView = findViewById(R.id.uImgTaskVideoView);
        ImageView uImgTitleGifVideo = findViewById(R.id.uImgTitleGifVideo);
        Glide.with(this).asGif()
                .load(R.drawable.ic_click_here)
                .into(uImgTitleGifVideo);
        CardView uVideoTasks = findViewById(R.id.uVideoTasks);
        uVideoTasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the watch card: 0 opens the video task, 1 redirects to the watch task
                // with the watch amount, 2 allows the video task once per day as judged by
                // earnHistory, and other values show the video message.
                if (mVideoFeatureLock == 0) {
                    intent = new Intent(EarnMoreActivity.this, MainVideoTaskActivity.class);
                    intent.putExtra("PerTaskMessage", " ==  For ₹ " + mPerTaskVideoView + "  == ");
                    intent.putExtra("PerTaskMoney", mPerTaskVideoView);
                    startActivity(intent);
                } else if (mVideoFeatureLock == 1) {
                    intent = new Intent(EarnMoreActivity.this, MainWatchTaskActivity.class);
                    intent.putExtra("PerTaskMessage", " ==  For ₹ " + mPerTaskWatchView + "  == ");
                    intent.putExtra("PerTaskMoney", mPerTaskWatchView);
                    startActivity(intent);
                } else if (mVideoFeatureLock == 2) {
                    Date date = new Date(DateUtils.getLongCurrentTimestamp());
                    // Same daily check as the watch card, but keyed on the video task label.
                    String sqlQuery = "SELECT * FROM earnHistory WHERE tofrom = 'Task - Video task view' AND todate = " + DateUtils.getyyyyMMddDateFormat().format(date);
                    Cursor cursor = uMyDatabase.rawQuery(sqlQuery, null);
                    if (cursor.getCount() <= 0) {
                        intent = new Intent(EarnMoreActivity.this, MainVideoTaskActivity.class);
                        intent.putExtra("PerTaskMessage", " ==  For ₹ " + mPerTaskVideoView + "  == ");
                        intent.putExtra("PerTaskMoney", mPerTaskVideoView);
                        startActivity(intent);
                    } else {
                        setDialogBox(mVideoFeatureMessage);
                    }
                    cursor.close();
                } else {
                    setDialogBox(mVideoFeatureMessage);
                }
            }
        });

        // This card and the next two start their activities with no extras and no lock check.
        CardView uLuckySeven = findViewById(R.id.uLuckySeven);
        uLuckySeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EarnMoreActivity.this, LuckySevenActivity.class));
            }
        });

        CardView uSliceDice = findViewById(R.id.uSliceDice);
        uSliceDice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EarnMoreActivity.this, SliceDiceActivity.class));
            }
        });

        CardView uQuestionAnswer = findViewById(R.id.uQuestionAnswer);
        uQuestionAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EarnMoreActivity.this, AnswerQuestionActivity.class));
            }
        });

        // This card and the six after it only show the same long toast.
        CardView uOpenGifts = findViewById(R.id.uOpenGifts);
        uOpenGifts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(EarnMoreActivity.this, "This feature is under development", Toast.LENGTH_LONG).show();
            }
        });

        CardView uReports = findViewById(R.id.uReports);
        uReports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(EarnMoreActivity.this, "This feature is under development", Toast.LENGTH_LONG).show();
            }
        });

        CardView uPerformance = findViewById(R.id.uPerformance);
        uPerformance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(EarnMoreActivity.this, "This feature is under development", Toast.LENGTH_LONG).show();
            }
        });

        CardView uOpportunity = findViewById(R.id.uOpportunity);
        uOpportunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(EarnMoreActivity.this, "This feature is under development", Toast.LENGTH_LONG).show();
            }
        });

        CardView uSurveys = findViewById(R.id.uSurveys);
        uSurveys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(EarnMoreActivity.this, "This feature is under development", Toast.LENGTH_LONG).show();
            }
        });

        CardView uCaptureForms = findViewById(R.id.uCaptureForms);
        uCaptureForms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(EarnMoreActivity.this, "This feature is under development", Toast.LENGTH_LONG).show();
            }
        });

        CardView uLeads = findViewById(R.id.uLeads);
        uLeads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(EarnMoreActivity.this, "This feature is under development", Toast.LENGTH_LONG).show();
            }
        });

        // Must stay after the findViewById calls above, because setViewTitle writes into
        // uTxtTitleWatchView, uTxtTitleVideoView and uImgTaskVideoView.
        setViewTitle(EarnMoreActivity.this);
    }

    /**
     * Used for both the watch and the video message.
     */
    private void setDialogBox(String message) {
        // Every button dismisses the dialog; only Help first opens HelpActivity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("New message!!");
        builder.setMessage(message);
        builder.setNeutralButton("Help", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(EarnMoreActivity.this, HelpActivity.class));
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
        // Not cancelable, so the back key or a touch outside does not close it; the user has to
        // press one of the three buttons.
        builder.setCancelable(false);
        builder.show();
    }

    @SuppressLint("SetTextI18n")
    private void setViewTitle(Context context) {
        // limit 1 makes the loop below run at most once; columns are read by position, so
        // reordering the adsManager columns changes which value lands in which field.
        String sqlQuery = "SELECT * FROM adsManager limit 1";
        Cursor cursor = uMyDatabase.rawQuery(sqlQuery, null);
        // With no row, the fields and titles keep their defaults and no image is loaded into
        // uImgTaskVideoView.
        if (cursor.getCount() == 0) {
            Log.d(hashTag, "No record found from @newUpdate");
        } else {
            String mVideoViewImageUrl = null;
            while (cursor.moveToNext()) {
                mPerTaskWatchView = cursor.getInt(8);
                mPerTaskVideoView = cursor.getInt(10);
                mWatchFeatureMessage = cursor.getString(5);
                mWatchFeatureLock = cursor.getInt(6);
                mVideoFeatureMessage = cursor.getString(9);
                mVideoFeatureLock = cursor.getInt(12);
                mVideoViewImageUrl = cursor.getString(7);
                // The title puts 'Per Task' on the first line and the amount on the second; an
                // amount of 3 shows as ₹3 after the padding spaces.
                uTxtTitleWatchView.setText("Per Task\n         ₹" + mPerTaskWatchView);
                uTxtTitleVideoView.setText("Per Task\n          ₹" + mPerTaskVideoView);
            }
            // Loads the URL read in the loop; Picasso shows the placeholder while it loads and the
            // not-found image if the load fails.
            Picasso.with(context)
                    .load(mVideoViewImageUrl)
                    .placeholder(R.drawable.img_placeholder_image) // optional
                    .error(R.drawable.ic_image_not_found)         // optional
                    .into(uImgTaskVideoView);
        }
        cursor.close();
    }

    //==============================================================================================
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int getItemId = item.getItemId();
        // The up arrow acts like the back key, help opens HelpActivity, and any other item goes to
        // the superclass.
        if (getItemId == android.R.id.home) {
            super.onBackPressed();
            return true;
        } else if (getItemId == R.id.action_help) {
            startActivity(new Intent(this, HelpActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_help, menu);
        // Returning true makes the inflated help menu appear in the toolbar.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
