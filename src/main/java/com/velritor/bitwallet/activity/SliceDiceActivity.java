package com.velritor.bitwallet.activity;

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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velritor.bitwallet.R;
import com.velritor.bitwallet.adapter.SlicedAdapter;
import com.velritor.bitwallet.database.DatabaseHelper;
import com.velritor.bitwallet.model.AdView;
import com.velritor.bitwallet.model.DateUtils;
import com.velritor.bitwallet.model.SlicedModel;

import java.util.ArrayList;
import java.util.Random;

@SuppressWarnings({"CanBeFinal", "SpellCheckingInspection", "MismatchedReadAndWriteOfArray"})
public class SliceDiceActivity extends AppCompatActivity {
    // find all view by ID
    private RecyclerView mRecyclerSlice;
    // create object of DatabaseReference
    private DatabaseReference databaseReference;
    // create object of ValueEventListener for the Ad View details, removed in onDestroy()
    private ValueEventListener mAdViewListener;
    // create object of sliceAdapter
    private SlicedAdapter mSlicedAdapter;
    // create object of ArrayList<SlicedModel>
    private ArrayList<SlicedModel> mModelItem;
    // create objects of SQLiteDatabase
    private SQLiteDatabase uMyDatabase;
    // create user private TAG as hashTag
    private String hashTag = SliceDiceActivity.class.getName();
    // create user private variable as mMinimumSliceDice
    @SuppressWarnings("FieldCanBeLocal")
    private int mMinimumSliceDice = 0;
    // find user variable as mAdViewStatus
    public int mAdViewStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slice_dice);
        // set custom toolbar on view and init the Back button
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // find all view by findViewById()
        mRecyclerSlice = findViewById(R.id.mRecyclerSlice);
        // init the sliced adapter and set on recycler view
        setAdapterModel();
        mSlicedAdapter = new SlicedAdapter(mModelItem, this);
        mRecyclerSlice.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerSlice.setLayoutManager(gridLayoutManager);
        mRecyclerSlice.setAdapter(mSlicedAdapter);
        mSlicedAdapter.notifyDataSetChanged();
        // init the databaseReference
        databaseReference = FirebaseDatabase
                .getInstance()
                .getReference();
        // get Ad View details by using addValueEventListener()
        databaseReference
                .child("adView")
                .addValueEventListener(mAdViewListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    AdView value = dataSnapshot.getValue(AdView.class);
                        mMinimumSliceDice = value.getSliceDice();
                        mAdViewStatus = value.getStatus();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Log.w(hashTag, "Failed to read value.", databaseError.toException());
                    }
                });

    }

    /**
     * Create user method as setAdapterModel to add The details into array list and initialize
     * sliced adapter
     **/
    private void setAdapterModel() {
        mModelItem = new ArrayList<>();
        for (int i = 0; i <= 53; i++) {
            int mRandomTypes = getRandomTypes();
            mModelItem.add(new SlicedModel(SlicedModel.IMAGE_TYPE, "", mRandomTypes));
        }
    }

    /*
    * get user method as getRandomTypes()
    */
    private int getRandomTypes() {
        Random random = new Random();
        int mTypes;
        mTypes = random.nextInt(8);
        return 1 + mTypes;
    }

    // handle the toolbar menu item clicks as onOptionsItemSelected()
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            showAlertDialog("" + DateUtils.getCurrentTimestamp(), 1);
            return true;
        } else if (id == R.id.action_help) {
            startActivity(new Intent(this, HelpActivity.class));
        } else if (id == R.id.action_save) {
            setSaveViews();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    // call when user complete the task than retrieve all viewed data.
    private void setSaveViews() {
        Log.d(hashTag, mSlicedAdapter.getTotalAdViews() + " >= " + mMinimumSliceDice);
        if (mSlicedAdapter.getTotalAdViews() >= mMinimumSliceDice) {
            saveDataOnDatabase();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Extremely sorry!!");
            builder.setMessage("● You have not completed your task.\n\n● " +
                    "Please check our help section or " +
                    "Please complete your task. \n\n● So you will be understand very clearly.");
            builder.setNeutralButton("Help", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(SliceDiceActivity.this, HelpActivity.class));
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
            builder.setCancelable(false);
            builder.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_help_save, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        showAlertDialog("" + DateUtils.getCurrentTimestamp(), 1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // get database help class as DatabaseHelper()
        uMyDatabase = DatabaseHelper.getInstance(this).getWritableDatabase();
        // initiate database method to retrieve user data
        String mRawNewUpdate = "SELECT * FROM newUpdate WHERE status==0 LIMIT 1";
        Cursor mCursorNewUpdate = uMyDatabase.rawQuery(mRawNewUpdate, null);
        if (mCursorNewUpdate.getCount() == 0) {
            Log.d(hashTag, "No record found from @newUpdate");
        } else {
            while (mCursorNewUpdate.moveToNext()) {
                // nothing to do
            }
        }
        mCursorNewUpdate.close();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stop receiving the Ad View details added in onCreate()
        databaseReference.child("adView").removeEventListener(mAdViewListener);
    }

    /* Alert Dialog to check the user task is complete or not if not to stay in the page
    *
    * */
    private void showAlertDialog(final String timestamp, final int pos) {
        Log.d(hashTag, mSlicedAdapter.getTotalAdViews() + " >= " + mMinimumSliceDice);
        if (mSlicedAdapter.getTotalAdViews() >= mMinimumSliceDice) {
            saveDataOnDatabase();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Warning message ");
            builder.setMessage("Are you sure want to Back screen " +
                    "(If your Back screen than you will loss All task viewed)");
            builder.setNeutralButton("Help", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(SliceDiceActivity.this, HelpActivity.class));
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
                    finish();

                }
            });
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * if user complete all of the views then it will call private void saveDataOnDatabase() function
     * to calculate that how much coin user gets for that work.
     * Here need User User ID, coin and all
     */
    @SuppressWarnings("all")
    private void saveDataOnDatabase() {
        Log.d(hashTag, mSlicedAdapter.getTotalAdViews() + " >= " + mMinimumSliceDice);
        if (mMinimumSliceDice != 0) {
            if (mSlicedAdapter.getTotalAdViews() >= mMinimumSliceDice) {
                // read the moneyManager record
                String mRawMoneyManager = "SELECT * FROM moneyManager limit 1";
                Cursor mCursorMoneyManager = uMyDatabase.rawQuery(mRawMoneyManager, null);
                if (mCursorMoneyManager.getCount() == 0) {
                    Log.d(hashTag, "No record found from @newUpdate");
                } else {
                    while (mCursorMoneyManager.moveToNext()) {
                        String mDailyChecking = mCursorMoneyManager.getString(1);
                        double mDailyCheckingCoin = mCursorMoneyManager.getDouble(2);
                        String mBannerAdsClick = mCursorMoneyManager.getString(3);
                        double mBannerAdsClickCoin = mCursorMoneyManager.getDouble(4);
                        String mBigAdsClick = mCursorMoneyManager.getString(5);
                        double mBigAdsClickCoin = mCursorMoneyManager.getDouble(6);
                        // initiate From to title
                        String mFrom = mCursorMoneyManager.getString(7);
                        // initiate the coin earned for this task
                        double mCoin = mCursorMoneyManager.getDouble(8);
                        String mTaskView = mCursorMoneyManager.getString(9);
                        double mTaskViewCoin = mCursorMoneyManager.getDouble(10);
                        int mStatus = mCursorMoneyManager.getInt(11);

                        /*
                        * save the details into database
                        * EarnHistory Data
                        * setting up a new coin value for the account
                        * */

                        // initiate database method to retrieve user data
                        String mRawProfile = "SELECT * FROM profile limit 1";
                        Cursor mCursorProfile = uMyDatabase.rawQuery(mRawProfile, null);
                        if (mCursorProfile.getCount() == 0) {
                            Log.d(hashTag, "No record found from @newUpdate");
                        } else {
                            while (mCursorProfile.moveToNext()) {
                                // initiate User UID
                                String mUserUid = mCursorProfile.getString(6);
                                // initiate to user coin which is already exist).
                                double mUserCoin = mCursorProfile.getDouble(9);

                                uMyDatabase.execSQL("INSERT INTO earnHistory(" +
                                        "title, " +
                                        "tofrom, " +
                                        "coin, " +
                                        "timestamp, " +
                                        "todate, " +
                                        "status) " +
                                        "VALUES ('Added to My wallet', ?, ?, ?," +
                                        "0" + "," + "1" + ");",
                                        new Object[]{mFrom, mCoin, DateUtils.getLongCurrentTimestamp()});

                                // update Coin on database
                                ContentValues values = new ContentValues();
                                values.put("timestamp", DateUtils.getCurrentTimestamp());
                                double mTotalCoin = mUserCoin + mCoin;
                                values.put("coin", mTotalCoin);
                                String selection = "1";
                                uMyDatabase.update("profile", values, selection, null);
                                // send the details on firebase with instance of databaseReference
                                showDialogDataSuccessfulSaved(mUserUid, mTotalCoin);
                            }
                        }
                        mCursorProfile.close();
                    }
                }
                mCursorMoneyManager.close();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Warning message ");
                builder.setMessage("Are you sure want to Back screen " +
                        "(If your Back screen than you will loss All task viewed)");
                builder.setNeutralButton("Help", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(SliceDiceActivity.this, HelpActivity.class));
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
                        finish();

                    }
                });
                builder.setCancelable(false);
                builder.show();
            }
        } else {
            Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * create user private void method as a showDialogDataSuccessfulSaved to add data
     * into the database as Firebase
     * need to user UID, and coin.
     *
     * @param mUserUid  = string variable of User UID
     * @param mUserCoin = double variable of user total coin
     */
    @SuppressLint("SetTextI18n")
    private void showDialogDataSuccessfulSaved(final String mUserUid, final double mUserCoin) {
        AlertDialog.Builder uDialogReply = new AlertDialog.Builder(this, R.style.NewDialogTransparent);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View uViewDialog = layoutInflater.inflate(R.layout.layout_send_successful, null);
        uDialogReply.setView(uViewDialog);

        // initialize id to variable
        // and all of its inner children
        TextView uTxtDateView = uViewDialog.findViewById(R.id.uTxtDateView);
        ImageView uImgClose = uViewDialog.findViewById(R.id.uImgClose);
        uTxtDateView.setText("● Your money has been saved successfully.\n\n" +
                "● Keep playing it more and you get more money\n\n" +
                "● Your smile will be marked in our notes.\n\n" +
                "● Keep playing\n\nBest wishes," );

        // create instance of alert dialog
        // method to inflate any closing event
        final AlertDialog alertDialog = uDialogReply.create();

        // set onClick Listener On Close menu
        uImgClose.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings({"NullableProblems", "ConstantConditions"})
            @Override
            public void onClick(View view) {

                // Write the coin of User On database
                databaseReference
                        .child("Users")
                        .child(mUserUid)
                        .child("coin")
                        .setValue(mUserCoin, new DatabaseReference.CompletionListener() {
                            @Override
                            public void onComplete(DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                                if (databaseError != null) {
                                    Toast.makeText(SliceDiceActivity.this,
                                            databaseError.toString()
                                                    + " and " + databaseError.toException(),
                                            Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    // close the send Dialog Alert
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
}
