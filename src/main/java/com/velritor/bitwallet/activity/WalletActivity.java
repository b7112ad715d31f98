/*
 * Builds the wallet screen: a three-tab pager of payment and shopping fragments, plus a summary
 * header whose balance comes from the local SQLite profile table. onCreate wires the toolbar,
 * pager and labels and opens the database. It then fills the header through setUpdatedData, shows
 * an interstitial ad and subscribes to the "updates" messaging topic. showProgressDialog and
 * hideProgressDialog share one lazily created dialog, which is reused rather than rebuilt.
 */
package com.velritor.bitwallet.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.velritor.bitwallet.R;
import com.velritor.bitwallet.adapter.ViewPagerAdapter;
import com.velritor.bitwallet.database.DatabaseHelper;
import com.velritor.bitwallet.dummy.InterstitialAds;
import com.velritor.bitwallet.fragment.PaymentFragment;
import com.velritor.bitwallet.fragment.ShoppingFragment;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WalletActivity extends AppCompatActivity {

    private String hashTag = WalletActivity.class.getSimpleName();

    private ProgressDialog mProgressDialog;

    private SQLiteDatabase uMyDatabase;
    /**
     * Filled from column 9 of the first profile row by setUpdatedData and formatted into the
     * balance label.
     */
    private Double coin;

    private TextView uTxtThisMoney;
    private TextView uTxtLastMoney;
    private TextView uTxtPreviousMonth1;
    private TextView uTxtPreviousMonth2;
    private TextView uTxtPreviousMonth3;
    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallet);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Setting ViewPager for each Tabs
        ViewPager viewPager = findViewById(R.id.container);
        String[] titles = new String[]{getString(R.string.TAB_First), getString(R.string.TAB_Second), getString(R.string.TAB_Third)};
        // Titles and fragments are matched by index. The second and third tabs each get their own
        // ShoppingFragment instance.
        Fragment[] fragments = new Fragment[]{new PaymentFragment(), new ShoppingFragment(), new ShoppingFragment()};

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), titles, fragments);
        // Set each tabs fragments
        viewPager.setAdapter(adapter);

        // Set the viewpager to the tabs
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);

        uTxtThisMoney = findViewById(R.id.uTxtThisMoney);
        uTxtLastMoney = findViewById(R.id.uTxtLastMoney);
        uTxtPreviousMonth1 = findViewById(R.id.uTxtPreviousMonth1);
        uTxtPreviousMonth2 = findViewById(R.id.uTxtPreviousMonth2);
        uTxtPreviousMonth3 = findViewById(R.id.uTxtPreviousMonth3);

        // Kept in a field so that setUpdatedData, which is public, can query the profile again on
        // later calls.
        uMyDatabase = DatabaseHelper.getInstance(this).getWritableDatabase();

        setUpdatedData();

        showInterstitialAd();

        subscribeToTopic();

    }

    private void subscribeToTopic() {

        // Registers this device for messages sent to the "updates" topic. The completion callback
        // does nothing with the task result.
        FirebaseMessaging.getInstance().subscribeToTopic("updates")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {


                    }
                });

    }

    private void showInterstitialAd() {

        InterstitialAds.getInstance(this).showInterstitialAd();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow behaves exactly like the back button.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        if (id == R.id.action_help) {
            Intent i = new Intent(WalletActivity.this, HelpActivity.class);
            startActivity(i);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate menu to add items to action bar if it is present.
        getMenuInflater().inflate(R.menu.main_help, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void showProgressDialog() {
        // The first call builds and shows the dialog. Later calls reshow the same instance, which
        // hideProgressDialog only hid.
        if (mProgressDialog == null) {

            try {
                mProgressDialog = new ProgressDialog(this);

                // A transparent window background and a dim of 0.1 leave only the custom spinner
                // layout over a lightly dimmed screen.
                mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mProgressDialog.getWindow().setDimAmount(0.1f);

                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // Back presses and outside touches cannot dismiss the dialog, so
                // hideProgressDialog must be called to remove it.
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();

                // Called after show(), so the custom layout replaces the content the dialog
                // installs when it is first shown.
                mProgressDialog.setContentView(R.layout.layout_custom_progress);
            } catch (Exception e) {
                // If creation fails after the constructor ran, mProgressDialog is already
                // assigned, so the next call skips setup and simply calls show().
                Log.d(hashTag, e.getMessage());
            }
        } else {

            mProgressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // hide() keeps the dialog alive so showProgressDialog can reuse it, unlike dismiss().
            mProgressDialog.hide();
        }
    }

    @SuppressLint("SetTextI18n")
    public void setUpdatedData() {

        Cursor c = uMyDatabase.rawQuery("SELECT * FROM profile limit 1", null);

        if (c.getCount() == 0) { // if there is no record found.
            Log.d(hashTag, "No record found from @newUpdate");
        } else {

            while (c.moveToNext()) {

                // column 9 of the profile table holds the coin balance
                coin = c.getDouble(9);

            }
        }
        c.close();

        DecimalFormat df = new DecimalFormat("0.00");
        // With "0.00", a balance of 250 shows as "250.00" and 3.456 shows as "3.46".
        uTxtThisMoney.setText(df.format(coin));

        Calendar calendar = Calendar.getInstance();
        // All three labels use the previous month's name. The last one is the 30th, or the month's
        // last day when it is shorter: in March they read "1 February", "15 February" and "28
        // February" (29 in a leap year).
        calendar.add(Calendar.MONTH, -1);

        uTxtPreviousMonth1.setText("1 " + new SimpleDateFormat("MMMM", Locale.getDefault()).format(calendar.getTime()));
        uTxtPreviousMonth2.setText("15 " + new SimpleDateFormat("MMMM", Locale.getDefault()).format(calendar.getTime()));
        uTxtPreviousMonth3.setText(Math.min(30, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) + " " + new SimpleDateFormat("MMMM", Locale.getDefault()).format(calendar.getTime()));
        // The last-month amount is always shown as the constant "0".
        uTxtLastMoney.setText("0");

    }
}
