/*
 * Runs the home screen of the wallet app: unsigned users are sent to LoginActivity, and signed-in
 * users get a drawer, toolbar and a list of home items fed live from the Firebase "HomeView" node.
 * Two runnables posted on the navigation view then do the rest of the setup in order. The first
 * reads the cached profile row from the local SQLite database and pushes its coin balance to
 * Firebase. The second mirrors several Firebase setting nodes into local tables, shows
 * status-driven dialogs and credits the daily check-in coins at most once per day through the
 * earnHistory table. onStart and onStop add and remove an AppSetting listener and the auth
 * listener as a pair.
 */
package com.velritor.bitwallet.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.velritor.bitwallet.AppSetting;
import com.velritor.bitwallet.R;
import com.velritor.bitwallet.adapter.AllViewHolder;
import com.velritor.bitwallet.database.DatabaseHelper;
import com.velritor.bitwallet.model.AdsManager;
import com.velritor.bitwallet.model.AnswerQuestion;
import com.velritor.bitwallet.model.Data;
import com.velritor.bitwallet.model.DateUtils;
import com.velritor.bitwallet.model.MoneyManager;
import com.velritor.bitwallet.model.Registration;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * Serves as both the drawer's item listener and a FirebaseAuth state listener; the auth listener
 * is registered in onStart and removed in onStop, and its callback is empty.
 */
public class MainActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener, FirebaseAuth.AuthStateListener {
    //this is firebase authentication
    private FirebaseAuth mAuth;

    /**
     * Root of the Firebase database, assigned before the sign-in check; every remote read and
     * write below starts from it.
     */
    private DatabaseReference databaseReference;

    //String hashTag of our activity by which we know what activity we are seeing or to check which method has some error than we use this hashTag.
    private String hashTag = MainActivity.class.getSimpleName();

    //Constant values
    public static final int request_read_location = 501;
    private static final long COUNTER_TIME = 10L;
    private static final int GAME_OVER_REWARD = 1;

    //this is navigationView of setting our navigation drawable
    private NavigationView navigationView;

    /**
     * Built in onCreate with an ID-token and email request; used only on logout, so the Google
     * account is signed out along with FirebaseAuth.
     */
    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Share text taken from column 6 of the local appSetting row by the second posted runnable; it
     * stays null until that runnable has run, and is sent as the share intent's text.
     */
    private String mAppSettingShare;

    /**
     * Name and photo come from the Firebase user first, and blanks are filled from the local
     * profile row. The phone number starts as "" so the equals("") check works without a null
     * test. mUserUid is set only from the local row and is the key under the Users node.
     */
    private String mUserName, mUserPhotoUrl, mUserPhoneNumber = "", mUserInstanceID, mUserUid;
    /**
     * Balance read from column 9 of the local profile row and written to Users/<uid>/coin.
     */
    private double mUserCoin;
    /**
     * Found inside the first posted runnable rather than directly in onCreate, together with the
     * two text views below.
     */
    private ImageView mProfilePicture;
    private TextView mProfileName, mProfileNumber;

    //this is progress bar.
    private ProgressBar mProgress;

    //for image and slider
    private RecyclerView mRecyclerView;
    /**
     * Created only on the signed-in branch of onCreate; onStart calls notifyDataSetChanged on it.
     */
    private RecyclerView.Adapter adapter;

    //Ads
    private RewardedVideoAd rewardedVideoAd;
    private int coinCount;
    private CountDownTimer countDownTimer;
    private boolean gameOver;
    private boolean gamePaused;
    private long timeRemaining;

    //Firebase query for the home view items
    private Query sHomeQuery = FirebaseDatabase.getInstance().getReference().child("HomeView");

    /**
     * Writable handle from the DatabaseHelper singleton; this class reads and writes the profile,
     * appSetting, moneyManager, adsManager, adsClickManager, earnHistory and newUpdate tables
     * through it.
     */
    private SQLiteDatabase uMyDatabase;

    //App setting listener of the present start, removed at stop
    private ValueEventListener mAppSettingListener;

    /**
     * Finishes straight into LoginActivity when no Firebase user exists. Otherwise it builds the
     * UI, attaches the list adapter and posts two runnables whose order matters, because the
     * second one uses mUserUid, which only the first one sets.
     */
    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAuth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = mAuth.getCurrentUser();

        //Initialize database reference
        this.databaseReference = FirebaseDatabase.getInstance().getReference();

        // Nothing else is initialised on this path; the activity only starts the login screen and
        // closes itself.
        if (firebaseUser == null) {
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            finish();
        } else {
            mUserName = firebaseUser.getDisplayName();
            // The photo URI becomes a string, or "" when absent, so later equals("") tests never
            // see null.
            mUserPhotoUrl = firebaseUser.getPhotoUrl() == null ? "" : firebaseUser.getPhotoUrl() + "";
            //Creating database
            uMyDatabase = DatabaseHelper.getInstance(MainActivity.this).getWritableDatabase();
            setContentView(R.layout.activity_main);

            final Toolbar toolbar1 = findViewById(R.id.toolbar2);
            final Toolbar toolbar = findViewById(R.id.toolbar);
            // toolbar2 becomes the action bar and anchors the drawer toggle; the other toolbar
            // only shows the "Home" title.
            setSupportActionBar(toolbar1);
            toolbar.setTitle("Home");

            mProgress = findViewById(R.id.uProgress);
            // The spinner stays visible until the adapter binds its first row.
            mProgress.setVisibility(View.VISIBLE);

            // The sign-in client asks for an ID token for the web client ID resource and for the
            // email scope.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();
            mGoogleSignInClient = GoogleSignIn.getClient(MainActivity.this, gso);

            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            // The toggle links the drawer to toolbar2; syncState sets the icon to the drawer's
            // current open or closed state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar1, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();

            navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(MainActivity.this);

            mRecyclerView = findViewById(R.id.uRecyclerView);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));
            // The recycler view must have its layout manager before the adapter is attached here.
            attachRecyclerViewAdapter();

            // View.post queues this on the UI thread after the current layout pass; both runnables
            // are queued in this order, so this one runs first.
            navigationView.post(new Runnable() {
                @Override
                public void run() {
                    mProfilePicture = findViewById(R.id.uProfilePicture);
                    mProfileName = findViewById(R.id.uProfileName);
                    mProfileNumber = findViewById(R.id.uProfileNumber);

                    // limit 1 returns at most one row, so the while loop body runs once at most.
                    Cursor cursor = uMyDatabase.rawQuery("SELECT * FROM profile limit 1", null);
                    if (cursor.getCount() == 0) {
                        Log.d(hashTag, "No record found from @newUpdate");
                    } else {
                        while (cursor.moveToNext()) {
                            // Only blanks are filled from the cache: a photo, name or phone number
                            // already taken from the Firebase user is kept. The instance ID, uid
                            // and coin columns are always taken from the local row.
                            if (mUserPhotoUrl.equals(""))
                                mUserPhotoUrl = cursor.getString(7);
                            if (mUserName == null || mUserName.equals(""))
                                mUserName = cursor.getString(1);
                            if (mUserPhoneNumber.equals(""))
                                mUserPhoneNumber = cursor.getString(3);
                            mUserInstanceID = cursor.getString(5);
                            mUserUid = cursor.getString(6);
                            mUserCoin = cursor.getDouble(9);
                        }
                        // Picasso shows the launcher icon while loading and again if loading
                        // fails.
                        Picasso.with(MainActivity.this)
                                .load(mUserPhotoUrl)
                                .placeholder(R.mipmap.ic_launcher)
                                .error(R.mipmap.ic_launcher)
                                .into(mProfilePicture);
                        mProfileName.setText(mUserName);
                        mProfileNumber.setText(mUserPhoneNumber);

                        // Copies the local balance and the current timestamp to Users/<uid>. This
                        // runs only when a profile row exists, since that row is the only source
                        // of mUserUid.
                        databaseReference.child("Users").child(mUserUid).child("coin").setValue(mUserCoin);
                        databaseReference.child("Users").child(mUserUid).child("timestamp").setValue(DateUtils.getCurrentTimestamp());

                        // Marks Home as the selected drawer item once the profile is shown.
                        navigationView.setCheckedItem(R.id.nav_home);
                    }
                    cursor.close();
                }
            });

            // Runs after the profile runnable, so mUserUid is already filled in when it keys the
            // Users listener below.
            navigationView.post(new Runnable() {
                // Fields of this runnable: the daily-check label (moneyManager column 1), its coin
                // amount (column 2) and the profile balance read before crediting.
                String Daily_checking;
                double Daily_checking_coin;
                Double mTemp_coin;

                @Override
                public void run() {
                    // This listener is not kept in a field, so onStop removes only the separate
                    // one that onStart adds.
                    databaseReference.child("AppSetting").addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            AppSetting appSetting = snapshot.getValue(AppSetting.class);

                            ContentValues argument = new ContentValues();
                            argument.put("name", appSetting.getName());
                            argument.put("appid", appSetting.getAppid());
                            argument.put("threshold", appSetting.getThreshold());
                            argument.put("timestamp", appSetting.getTimestamp());
                            argument.put("status", appSetting.getStatus());
                            argument.put("share", appSetting.getShare());
                            // The where clause "1" is true for every row, so all rows of
                            // appSetting receive these values; the same pattern is used for every
                            // local update in this class.
                            uMyDatabase.update("appSetting", argument, String.valueOf(1), null);

                            // Dispatch on lockStatus. A value of 10 shows nothing. A value of 1
                            // shows the button-less lock dialog with the AppSetting lock message.
                            // A value of 100 reads message/100 as ExtraOffers and shows the
                            // video-offer dialog. Any other value, for example 7, reads message/7
                            // as AnswerQuestion and shows it in the Okay dialog.
                            if (appSetting.getLockStatus() != 10) {
                                if (appSetting.getLockStatus() == 1) {
                                    showAlertDialogForAppLocks("Warning message!! ", appSetting.getLockMessage() + "", DateUtils.getCurrentTimestamp(), appSetting.getLockStatus());
                                } else if (appSetting.getLockStatus() == 100) {
                                    databaseReference.child("message").child(appSetting.getLockStatus() + "").addValueEventListener(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                                            ExtraOffers extraOffers = snapshot.getValue(ExtraOffers.class);
                                            showAlertDialogYouTubeVideo(extraOffers.getmTitle(), extraOffers.getmBtnName(), extraOffers.getmLinkUrl(), extraOffers.getmImageUrl(), extraOffers.getStatus());
                                        }

                                        @Override
                                        public void onCancelled(@NonNull DatabaseError databaseError) {
                                            Log.w(hashTag, "Failed to read value.", databaseError.toException());
                                        }
                                    });
                                } else {
                                    databaseReference.child("message").child(appSetting.getLockStatus() + "").addValueEventListener(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                                            AnswerQuestion answerQuestion = snapshot.getValue(AnswerQuestion.class);
                                            showAlertDialogForMessage("Hello " + mUserName, answerQuestion.getMessage() + "", DateUtils.getCurrentTimestamp(), answerQuestion.getStatus());
                                        }

                                        @Override
                                        public void onCancelled(@NonNull DatabaseError databaseError) {
                                            Log.w(hashTag, "Failed to read value.", databaseError.toException());
                                        }
                                    });
                                }
                            }
                            // The update check runs on every AppSetting change, whichever lock
                            // branch was taken.
                            setDialogForUpdate(appSetting.getUpdateMessage(), appSetting.getVersionName(), appSetting.getUpdateStatus());
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                            Log.w(hashTag, "Failed to read value.", databaseError.toException());
                        }
                    });

                    //Get registration message
                    databaseReference.child("Users").child(mUserUid).addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            Registration registration = snapshot.getValue(Registration.class);

                            // Status 1 shows nothing. Statuses 0 and 2 to 10 load message/<status>
                            // into the dismissable Okay dialog; for example, status 3 reads
                            // message/3. Any other status, such as 12 or a negative value, loads
                            // message/<status> into the lock dialog, which has no buttons and
                            // cannot be cancelled.
                            if (registration.getStatus() != 1) {
                                if (registration.getStatus() == 0 || registration.getStatus() == 2 || registration.getStatus() == 3 || registration.getStatus() == 4 ||
                                        registration.getStatus() == 5 || registration.getStatus() == 6 || registration.getStatus() == 7 ||
                                        registration.getStatus() == 8 || registration.getStatus() == 9 || registration.getStatus() == 10) {

                                    databaseReference.child("message").child(registration.getStatus() + "").addValueEventListener(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                                            AnswerQuestion answerQuestion = snapshot.getValue(AnswerQuestion.class);
                                            showAlertDialogForMessage("Hello " + mUserName, answerQuestion.getMessage() + "", DateUtils.getCurrentTimestamp(), answerQuestion.getStatus());
                                        }

                                        @Override
                                        public void onCancelled(@NonNull DatabaseError databaseError) {
                                            Log.w(hashTag, "Failed to read value.", databaseError.toException());
                                        }
                                    });

                                } else {
                                    databaseReference.child("message").child(registration.getStatus() + "").addValueEventListener(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                                            AnswerQuestion answerQuestion = snapshot.getValue(AnswerQuestion.class);
                                            showAlertDialogForAppLocks("Hello " + mUserName, answerQuestion.getMessage() + "", DateUtils.getCurrentTimestamp(), answerQuestion.getStatus());
                                        }

                                        @Override
                                        public void onCancelled(@NonNull DatabaseError databaseError) {
                                            Log.w(hashTag, "Failed to read value.", databaseError.toException());
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                            Log.w(hashTag, "Failed to read value.", databaseError.toException());
                        }
                    });

                    //MoneyManager
                    databaseReference.child("MoneyManager").addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            MoneyManager moneyManager = snapshot.getValue(MoneyManager.class);
                            ContentValues cv = new ContentValues();
                            cv.put("Daily_checking", moneyManager.getDaily_checking());
                            cv.put("Daily_checking_coin", moneyManager.getDaily_checking_coin());
                            cv.put("Banner_ads_click", moneyManager.getBanner_ads_click());
                            cv.put("Banner_ads_click_coin", moneyManager.getBanner_ads_click_coin());
                            cv.put("Big_ads_click", moneyManager.getBig_ads_click());
                            cv.put("Big_ads_click_coin", moneyManager.getBig_ads_click_coin());
                            cv.put("Slice_dice", moneyManager.getSlice_dice());
                            cv.put("Slice_dice_coin", moneyManager.getSlice_dice_coin());
                            cv.put("Task_view", moneyManager.getTask_view());
                            cv.put("Task_view_coin", moneyManager.getTask_view_coin());
                            cv.put("status", moneyManager.getStatus());
                            // As with appSetting, every moneyManager row is overwritten with the
                            // server values.
                            uMyDatabase.update("moneyManager", cv, String.valueOf(1), null);
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                            Log.w(hashTag, "Failed to read value.", databaseError.toException());
                        }
                    });

                    // Column 6 of the cached appSetting row feeds the share intent text.
                    Cursor cursor = uMyDatabase.rawQuery("SELECT * FROM appSetting limit 1", null);
                    if (cursor.getCount() == 0) {
                        Log.d(hashTag, "No record found from @newUpdate");
                    } else {
                        while (cursor.moveToNext()) {
                            mAppSettingShare = cursor.getString(6);
                        }
                    }
                    // Of this row only column 1 (the label) and column 2 (the coin amount) are
                    // kept in fields.
                    Cursor cursor1 = uMyDatabase.rawQuery("SELECT * FROM moneyManager limit 1", null);
                    if (cursor1.getCount() == 0) {
                        Log.d(hashTag, "No record found from @newUpdate");
                    } else {
                        while (cursor1.moveToNext()) {
                            Daily_checking = cursor1.getString(1);
                            Daily_checking_coin = cursor1.getDouble(2);
                            cursor1.getString(3);
                            cursor1.getDouble(4);
                            cursor1.getString(5);
                            cursor1.getDouble(6);
                            cursor1.getString(7);
                            cursor1.getDouble(8);
                            cursor1.getString(9);
                            cursor1.getDouble(10);
                            cursor1.getInt(11);
                        }
                    }
                    cursor.close();
                    cursor1.close();
                    // Crediting proceeds only when the cached label equals the exact text "Daily
                    // checking".
                    if (Daily_checking.equals("Daily checking")) {
                        // Today's date is formatted as yyyyMMdd and used both to search and to
                        // store the history row, so the two always agree for the same day.
                        Date todayDate = new Date(DateUtils.getLongCurrentTimestamp());
                        // The eight-digit date is left unquoted, so SQLite compares it as a number
                        // against todate; the label is quoted as text.
                        String existQuery = "SELECT * FROM " + "earnHistory" + " WHERE tofrom = '" + Daily_checking +
                                "' AND todate = " + DateUtils.getyyyyMMddDateFormat().format(todayDate);
                        Cursor c = uMyDatabase.rawQuery(existQuery, null);
                        //credit the daily checking coins only once per day
                        if (c.getCount() <= 0) {
                            // Reads the current balance (column 9) that the daily coins are added
                            // to.
                            Cursor cursor2 = uMyDatabase.rawQuery("SELECT * FROM profile limit 1", null);
                            if (cursor2.getCount() == 0) {
                                Log.d(hashTag, "No record found from @newUpdate");
                            } else {
                                while (cursor2.moveToNext()) {
                                    mTemp_coin = cursor2.getDouble(9);
                                }
                            }
                            cursor2.close();
                            // The inserted row has title, label, coin amount, millisecond
                            // timestamp, yyyyMMdd date and status 1. This is the row the existence
                            // query finds on any later run on the same day, which blocks a second
                            // credit.
                            uMyDatabase.execSQL("INSERT INTO earnHistory" + "(title, tofrom, coin, timestamp, todate, status) VALUES ('" +
                                    "Added to My wallet" + "', '" + Daily_checking + "', " + Daily_checking_coin +
                                    "," + DateUtils.getLongCurrentTimestamp() + "," + DateUtils.getyyyyMMddDateFormat().format(todayDate) + ",1);");


                            ContentValues argument = new ContentValues();
                            argument.put("timestamp", DateUtils.getCurrentTimestamp());
                            // New balance = old balance + daily coins, formatted to two decimals;
                            // for example, 12.5 + 0.25 is stored as "12.75".
                            argument.put("coin", new DecimalFormat("0.00").format(mTemp_coin + Daily_checking_coin));
                            uMyDatabase.update("profile", argument, String.valueOf(1), null);

                            // Action 0 has no branch in showAlertDialog, so "Okay" just closes the
                            // dialog.
                            showAlertDialog("Congratulations!!", "Daily checking money has been added to your Wallet", "" + DateUtils.getCurrentTimestamp(), 0);
                        }
                        c.close();
                    }

                    //AdsManager
                    databaseReference.child("AdsManager").addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            AdsManager adsManager = snapshot.getValue(AdsManager.class);
                            ContentValues cv = new ContentValues();
                            cv.put("SmallBannerAds", adsManager.getSmallBannerAds());
                            cv.put("BigBannerAds", adsManager.getBigBannerAds());
                            cv.put("InterstitialAds", adsManager.getInterstitialAds());
                            cv.put("RewardedAds", adsManager.getRewardedAds());
                            cv.put("Field1Text", adsManager.getField1Text());
                            cv.put("Field1Int", adsManager.getField1Int());
                            cv.put("Field2Text", adsManager.getField2Text());
                            cv.put("Field2Int", adsManager.getField2Int());
                            cv.put("Field3Text", adsManager.getField3Text());
                            cv.put("Field3Int", adsManager.getField3Int());
                            cv.put("Field4Text", adsManager.getField4Text());
                            cv.put("Field4Int", adsManager.getField4Int());
                            cv.put("Field5Text", adsManager.getField5Text());
                            cv.put("Field5Int", adsManager.getField5Int());
                            cv.put("status", adsManager.getStatus());
                            uMyDatabase.update("adsManager", cv, String.valueOf(1), null);
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                            Log.w(hashTag, "Failed to read value.", databaseError.toException());
                        }
                    });

                    //AdsClickManager
                    databaseReference.child("AdsClickManager").addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            AdsClickManager adsClickManager = snapshot.getValue(AdsClickManager.class);
                            ContentValues cv = new ContentValues();
                            cv.put("InterstitialAds1", adsClickManager.getInterstitialAds1());
                            cv.put("InterstitialAds2", adsClickManager.getInterstitialAds2());
                            cv.put("InterstitialAds3", adsClickManager.getInterstitialAds3());
                            cv.put("InterstitialAds4", adsClickManager.getInterstitialAds4());
                            cv.put("InterstitialAds5", adsClickManager.getInterstitialAds5());
                            cv.put("RewardedAds1", adsClickManager.getRewardedAds1());
                            cv.put("RewardedAds2", adsClickManager.getRewardedAds2());
                            cv.put("RewardedAds3", adsClickManager.getRewardedAds3());
                            cv.put("RewardedAds4", adsClickManager.getRewardedAds4());
                            cv.put("RewardedAds5", adsClickManager.getRewardedAds5());
                            cv.put("Field1Text", adsClickManager.getField1Text());
                            cv.put("Field1Int", adsClickManager.getField1Int());
                            cv.put("Field2Text", adsClickManager.getField2Text());
                            cv.put("Field2Int", adsClickManager.getField2Int());
                            cv.put("Field3Text", adsClickManager.getField3Text());
                            cv.put("Field3Int", adsClickManager.getField3Int());
                            cv.put("Field4Text", adsClickManager.getField4Text());
                            cv.put("Field4Int", adsClickManager.getField4Int());
                            cv.put("Field5Text", adsClickManager.getField5Text());
                            cv.put("Field5Int", adsClickManager.getField5Int());
                            cv.put("status", adsClickManager.getStatus());
                            uMyDatabase.update("adsClickManager", cv, String.valueOf(1), null);
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                            Log.w(hashTag, "Failed to read value.", databaseError.toException());
                        }
                    });
                }
            });
        }
    }

    /**
     * Shows the offer dialog with a title, button text and image. A status of 0 makes the button
     * only close the dialog. Any other status makes it open Url in a viewer activity and then
     * close. The close icon always just dismisses.
     */
    private void showAlertDialogYouTubeVideo(String title, String BtnName, final String Url, String imageUrl, final int status) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this, R.style.NewDialogTransparent);
        View mView = LayoutInflater.from(this).inflate(R.layout.layout_you_tube_video, null);
        mBuilder.setView(mView);
        final AlertDialog alertDialog = mBuilder.create();

        Button BtnNewOffers = mView.findViewById(R.id.uBtnNewOffers);
        ImageView mImgYoutube_view = mView.findViewById(R.id.uImgYoutube_view);
        TextView mTxtTitle = mView.findViewById(R.id.uTxtTitle);
        ImageView mImgClose = mView.findViewById(R.id.uImgClose);
        mTxtTitle.setText(title);
        BtnNewOffers.setText(BtnName);
        BtnNewOffers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status == 0) {
                    alertDialog.dismiss();
                } else if (status == 1) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Url));
                    // CLEAR_TOP with SINGLE_TOP reuses a matching activity already at the top of
                    // the stack instead of stacking a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                alertDialog.dismiss();
            }
        });

        Picasso.with(MainActivity.this)
                .load(imageUrl)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(mImgYoutube_view);

        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // With cancelable false, back presses and outside taps are ignored, so only the button or
        // the close icon closes it.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    //get mobile number from email
    private String getEmailToMobileNumber(String mobileNumber) {
        String countryCode = "+91";
        String number = mobileNumber.substring(0, mobileNumber.length() - 12);
        return (countryCode + number).trim();
    }

    /**
     * An open drawer absorbs the first back press; only a back press with the drawer closed leaves
     * the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * Notification and help items open their screens and consume the event; any other id goes to
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_notification) {
            startActivity(new Intent(MainActivity.this, NotificationActivity.class));
        } else if (id == R.id.action_help) {
            startActivity(new Intent(MainActivity.this, HelpActivity.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Shows a web view that loads a fixed remote page in a dialog that cannot be cancelled; the
     * close icon is the only way out.
     */
    private void setCustomAds() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this, R.style.NewDialogTransparent);
        View mView = LayoutInflater.from(this).inflate(R.layout.layout_custom_ads, null);
        mBuilder.setView(mView);
        final AlertDialog alertDialog = mBuilder.create();

        WebView mAds = mView.findViewById(R.id.uWebViewAds);
        mAds.loadUrl("http://203.0.113.10/CustomeAds.php");

        ImageView mImgClose = mView.findViewById(R.id.uImgClose);
        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Home does nothing; the other items open a screen, the rate dialog, the logout confirmation
     * or the share chooser. Every item then closes the drawer and returns true.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_home) {

        } else if (id == R.id.nav_wallet) {
            startActivity(new Intent(MainActivity.this, WalletActivity.class));
        } else if (id == R.id.nav_earn_coins) {
            startActivity(new Intent(MainActivity.this, EarnMoreActivity.class));
        } else if (id == R.id.nav_earning_history) {
            startActivity(new Intent(MainActivity.this, EarningHistoryActivity.class));
        } else if (id == R.id.nav_transaction_history) {
            startActivity(new Intent(MainActivity.this, TransactionHistoryActivity.class));
        } else if (id == R.id.nav_profile) {
            startActivity(new Intent(MainActivity.this, ProfileActivity.class));
        } else if (id == R.id.nav_referral) {
            startActivity(new Intent(MainActivity.this, MyReferralActivity.class));
        } else if (id == R.id.nav_contact_us) {
            startActivity(new Intent(MainActivity.this, ContactUsActivity.class));
        } else if (id == R.id.nav_about_us) {
            startActivity(new Intent(MainActivity.this, AboutUsActivity.class));
        } else if (id == R.id.nav_rate_us) {
            showRateDialog();
        } else if (id == R.id.nav_logout) {
            // Action 1 makes the dialog's "Okay" button run the sign-out path.
            showAlertDialog("Warning message ", "Are you sure want to Logout (If your logout than you will loss credited money)", "", 1);
        } else if (id == R.id.nav_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TITLE, "Tap Make Money: Cash Rewards");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Best Android Earning app - Tap to earn money(Cash Rewards)");
            // Shares whatever text was cached from appSetting; before the second posted runnable
            // has read it, the text is null.
            sendIntent.putExtra(Intent.EXTRA_TEXT, mAppSettingShare);
            startActivity(Intent.createChooser(sendIntent, "Share with"));
        }

        // The selection moves back to Home one second later, so the tapped item does not stay
        // highlighted after returning from another screen.
        navigationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigationView.setCheckedItem(R.id.nav_home);
            }
        }, 1000);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * "Help" opens HelpActivity, "Cancel" closes the dialog, and "Rate" opens the app's store
     * page.
     */
    private void showRateDialog() {
        final AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(MainActivity.this);
        mAlertDialog.setTitle("Rate your application");
        mAlertDialog.setMessage("● Please, Rate the app at Google Play Store\n\n" +
                "● Keep it playing more and you will get more money.\n\n" +
                "● Your smile will be marked in our notes.\n\n" +
                "● Keep playing.");
        mAlertDialog.setNeutralButton("Help", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(MainActivity.this, HelpActivity.class));
                dialog.dismiss();
            }
        });
        mAlertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mAlertDialog.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String url = "market://details?id=";
                try {
                    getPackageManager().getPackageInfo("com.android.vending", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    url = "https://play.google.com/store/apps/details?id=";
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url + getPackageName())));
            }
        });

        mAlertDialog.setCancelable(false);
        mAlertDialog.show();
    }

    /**
     * Shared confirm dialog. Action 1 signs out, action 2 zeroes the status of every newUpdate
     * row, and any other action only closes it, since AlertDialog buttons dismiss on click.
     */
    private void showAlertDialog(String title, String message, final String timestamp, final int action) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(MainActivity.this);
        mBuilder.setTitle(title);
        mBuilder.setMessage(message);
        mBuilder.setNeutralButton("Help", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(MainActivity.this, HelpActivity.class));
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
                if (action == 1) {
                    // FirebaseAuth is signed out first and then the Google client. The listener is
                    // empty, so the login screen opens without waiting for the Google sign-out to
                    // finish.
                    mAuth.signOut();
                    mGoogleSignInClient.signOut().addOnCompleteListener(MainActivity.this, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                        }
                    });
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    finish();
                } else if (action == 2) {
                    ContentValues cv = new ContentValues();
                    cv.put("status", 0);
                    uMyDatabase.update("newUpdate", cv, String.valueOf(1), null);
                }
            }
        });

        mBuilder.setCancelable(false);
        mBuilder.show();
    }

    /**
     * Adds the auth listener and an AppSetting listener that onStop removes. Here only lockStatus
     * 1 shows a dialog; no message node is read.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The adapter itself is set up in onCreate.
        adapter.notifyDataSetChanged();

        //firebase Auth
        FirebaseAuth.getInstance().addAuthStateListener(MainActivity.this);

        //App setting
        mAppSettingListener = this.databaseReference.child("AppSetting").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                AppSetting appSetting = snapshot.getValue(AppSetting.class);

                ContentValues argument = new ContentValues();
                argument.put("name", appSetting.getName());
                argument.put("appid", appSetting.getAppid());
                argument.put("threshold", appSetting.getThreshold());
                argument.put("timestamp", appSetting.getTimestamp());
                argument.put("status", appSetting.getStatus());
                argument.put("share", appSetting.getShare());
                uMyDatabase.update("appSetting", argument, String.valueOf(1), null);

                if (appSetting.getLockStatus() == 1) {
                    showAlertDialogForAppLocks("Warning message!! ", appSetting.getLockMessage() + "", DateUtils.getCurrentTimestamp(), appSetting.getLockStatus());
                }
                setDialogForUpdate(appSetting.getUpdateMessage(), appSetting.getVersionName(), appSetting.getUpdateStatus());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.w(hashTag, "Failed to read value.", databaseError.toException());
            }
        });

        // A worker thread waits 5 seconds, then calls mayRequestLocation on that same worker
        // thread. The call sits in finally, so an interrupt during the sleep still leads to the
        // request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    mayRequestLocation();
                }
            }
        }).start();
    }

    /**
     * Removes exactly the two listeners added in onStart, using the stored mAppSettingListener
     * reference.
     */
    @Override
    protected void onStop() {
        super.onStop();
        FirebaseAuth.getInstance().removeAuthStateListener(MainActivity.this);
        this.databaseReference.child("AppSetting").removeEventListener(mAppSettingListener);
    }

    /**
     * Shows the update dialog only when status is 1 and the server version name differs from
     * "1.0.2". For example, status 1 with "1.0.3" shows it; "1.0.2" or status 0 shows nothing.
     * When status is not 1, equals is never called, so a null version name is not touched.
     */
    private void setDialogForUpdate(String message, String appUpdate, final int status) {
        if (status == 1 && !appUpdate.equals("1.0.2")) {
            showAlertDialogForUpdateApp("New message!! ", message + "", DateUtils.getCurrentTimestamp(), status);
        }
    }

    //for adapter view
    private void attachRecyclerViewAdapter() {
        mProgress.setVisibility(View.VISIBLE);
        adapter = newAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Because the activity is set as lifecycle owner, FirebaseUI starts and stops listening to the
     * query with the activity, so no manual startListening call is needed.
     */
    private RecyclerView.Adapter newAdapter() {
        FirebaseRecyclerOptions options =
                new FirebaseRecyclerOptions.Builder<Data>()
                        .setQuery(sHomeQuery, Data.class)
                        .setLifecycleOwner(this)
                        .build();

        return new FirebaseRecyclerAdapter<Data, RecyclerView.ViewHolder>(options) {

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
                // Types 0, 1 and 2 get their own holders. Types 3 and 4 share adsTypeViewHolder
                // with the small and big layouts. Type 10 gets the referral holder built with the
                // referral link, and any other value falls back to the big-ad layout.
                switch (viewType) {
                    case 0:
                        return new AllViewHolder.viewPagerTypeViewHolder(MainActivity.this, LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.viewpager, viewGroup, false));
                    case 1:
                        return new AllViewHolder.imageTypeViewHolder(MainActivity.this, LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.item_image_type, viewGroup, false));
                    case 2:
                        return new AllViewHolder.buttonTypeViewHolder(MainActivity.this, LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.item_button_type, viewGroup, false));
                    case 3:
                        return new AllViewHolder.adsTypeViewHolder(MainActivity.this, LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.item_ads_small_type, viewGroup, false));
                    case 4:
                        return new AllViewHolder.adsTypeViewHolder(MainActivity.this, LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.item_ads_big_type, viewGroup, false));
                    case 10:
                        return new AllViewHolder.referralCodeTypeViewHolder(MainActivity.this, LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.item_referral_code, viewGroup, false), ReferralProgram.getReferralLink(MainActivity.this));
                    default:
                        return new AllViewHolder.adsTypeViewHolder(MainActivity.this, LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.item_ads_big_type, viewGroup, false));
                }
            }

            @Override
            protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,
                                            int position, @NonNull Data data) {
                // Each cast matches the holder that onCreateViewHolder returns for the same type.
                // For example, type 7 maps to view type 4, gets an adsTypeViewHolder and binds
                // through the default branch.
                switch (data.type) {
                    case 0:
                        ((AllViewHolder.viewPagerTypeViewHolder) viewHolder).bind(data);
                        break;
                    case 1:
                        ((AllViewHolder.imageTypeViewHolder) viewHolder).bind(data);
                        break;
                    case 2:
                        ((AllViewHolder.buttonTypeViewHolder) viewHolder).bind(data);
                        break;
                    case 3:
                        ((AllViewHolder.adsTypeViewHolder) viewHolder).bind(data);
                        break;
                    case 4:
                        ((AllViewHolder.adsTypeViewHolder) viewHolder).bind(data);
                        break;
                    case 10:
                        ((AllViewHolder.referralCodeTypeViewHolder) viewHolder).bind(data);
                        break;
                    default:
                        ((AllViewHolder.adsTypeViewHolder) viewHolder).bind(data);
                        break;
                }
                // Hidden after any bind, so with an empty HomeView node the spinner stays visible.
                mProgress.setVisibility(View.INVISIBLE);
            }

            @Override
            public int getItemViewType(int position) {
                // Unknown types collapse to 4; for example, type 7 gives 4, so they reuse the
                // big-ad holder.
                int dataType = getItem(position).type;
                switch (dataType) {
                    case 0:
                        return 0;
                    case 1:
                        return 1;
                    case 2:
                        return 2;
                    case 3:
                        return 3;
                    case 4:
                        return 4;
                    case 10:
                        return 10;
                    default:
                        return 4;
                }
            }
        };
    }

    @Override
    public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
    }

    /**
     * True when FirebaseAuth currently holds a signed-in user.
     */
    private boolean isSignedIn() {
        return FirebaseAuth.getInstance().getCurrentUser() != null;
    }

    /**
     * Only on Marshmallow and later, and only while fine location is not granted, does it request
     * the permission with code request_read_location. Both branches make the same request.
     */
    private void mayRequestLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION))
                requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, request_read_location);
            else
                requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, request_read_location);
        }
    }

    /**
     * The location result is accepted and ignored; other request codes go to the default handler.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case request_read_location:
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The parameters hide the fields of the same names, so the dialog shows only what the caller
     * passes in. The amount is shown as a plain integer.
     */
    @SuppressLint("SetTextI18n")
    private void showDialogPaymentSuccessful(String paidDate, String mUserName, String mUserPhoneNumber, String mUserPhotoUrl, int mCoinToAdd) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(MainActivity.this, R.style.NewDialogTransparent);
        View mView = getLayoutInflater().inflate(R.layout.layout_payment_successful, null);
        mBuilder.setView(mView);
        final AlertDialog alertDialog = mBuilder.create();

        TextView mTxtDate = mView.findViewById(R.id.uTxtDate);
        TextView mTxtTime = mView.findViewById(R.id.uTxtTime);
        TextView mTxtName = mView.findViewById(R.id.uTxtName);
        TextView mTxtMobileNumber = mView.findViewById(R.id.uTxtMobileNumber);
        ImageView mImgProfile = mView.findViewById(R.id.uImgProfile);
        TextView mTxtAmount = mView.findViewById(R.id.uTxtAmount);
        ImageView mImgClose = mView.findViewById(R.id.uImgClose);

        // Date(String) parses the text with the legacy parser and throws IllegalArgumentException
        // if it cannot read it.
        Date date = new Date(paidDate);
        mTxtDate.setText(DateUtils.getdd_MMMM_yyyyDateFormat().format(date));
        mTxtTime.setText(DateUtils.gethh_mm_aaDateFormat().format(date));

        mTxtName.setText(mUserName);
        mTxtMobileNumber.setText(mUserPhoneNumber);

        Picasso.with(MainActivity.this)
                .load(mUserPhotoUrl)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(mImgProfile);
        mTxtAmount.setText("" + mCoinToAdd);

        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    private void showAlertDialogForUpdateApp(String title, String message, final String timestamp, final int status) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(MainActivity.this);
        mBuilder.setTitle(title);
        mBuilder.setMessage(message);
        mBuilder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String url = "market://details?id=";
                try {
                    getPackageManager().getPackageInfo("com.android.vending", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    url = "https://play.google.com/store/apps/details?id=";
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url + getPackageName())));
            }
        });

        mBuilder.setCancelable(false);
        mBuilder.show();
    }

    /**
     * No buttons and not cancellable, so this dialog stays on screen over the activity.
     */
    private void showAlertDialogForAppLocks(String title, String message, final String timestamp, final int status) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(MainActivity.this);
        mBuilder.setTitle(title);
        mBuilder.setMessage(message);

        mBuilder.setCancelable(false);
        mBuilder.show();
    }

    /**
     * Same as the lock dialog, but with an "Okay" button so the user can close it.
     */
    private void showAlertDialogForMessage(String title, String message, final String timestamp, final int status) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(MainActivity.this);
        mBuilder.setTitle(title);
        mBuilder.setMessage(message);
        mBuilder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        mBuilder.setCancelable(false);
        mBuilder.show();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
