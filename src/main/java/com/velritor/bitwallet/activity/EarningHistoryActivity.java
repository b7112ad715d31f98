/*
 * Shows the whole earnHistory table as a vertical list, newest first. onCreate sets up the
 * toolbar, shows the progress bar, and opens the shared database. It then fills mModelItem through
 * setAdapterModel and hands that list to an EarnHistoryAdapter bound to the RecyclerView. The list
 * is read once per onCreate.
 */
package com.velritor.bitwallet.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.velritor.bitwallet.R;
import com.velritor.bitwallet.adapter.EarnHistoryAdapter;
import com.velritor.bitwallet.database.DatabaseHelper;
import com.velritor.bitwallet.model.EarnHistoryModel;

import java.util.ArrayList;

public class EarningHistoryActivity extends AppCompatActivity {

    private SQLiteDatabase uMyDatabase;
    private String hashTag = EarningHistoryActivity.class.getSimpleName();
    public ProgressBar mProgress;

    /**
     * Created by setAdapterModel and passed to the adapter; it is empty, not null, when the table
     * has no rows.
     */
    private ArrayList<EarnHistoryModel> mModelItem;
    private RecyclerView mRecyclerEarnHistory;
    private EarnHistoryAdapter mEarnHistoryAdapter;

    //==============================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning_history);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mProgress = findViewById(R.id.uProgress);
        // Made visible before the database work starts.
        mProgress.setVisibility(View.VISIBLE);

        mRecyclerEarnHistory = findViewById(R.id.mRecyclerEarnHistory);

        //CALL ALL DB
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(EarningHistoryActivity.this);
        uMyDatabase = databaseHelper.getWritableDatabase();

        // Must run before the adapter is built, because it is what creates mModelItem; if the
        // order were swapped, the adapter would receive null.
        setAdapterModel();

        //ADAPTER
        mEarnHistoryAdapter = new EarnHistoryAdapter(mModelItem, EarningHistoryActivity.this);

        // Tells the RecyclerView that item changes do not alter its own size, so it can skip that
        // relayout.
        mRecyclerEarnHistory.setHasFixedSize(true);
        //LINEAR LAYOUT MANAGER
        LinearLayoutManager layoutManager = new LinearLayoutManager(EarningHistoryActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerEarnHistory.setLayoutManager(layoutManager);
        mRecyclerEarnHistory.setAdapter(mEarnHistoryAdapter);
        mEarnHistoryAdapter.notifyDataSetChanged();
    }

    private void setAdapterModel() {
        mModelItem = new ArrayList<>();

        // Sorted by timestamp descending, so the latest earning ends up at index 0 of the list.
        String sqlQuery = "SELECT * FROM earnHistory ORDER BY timestamp DESC";
        Cursor cursor = uMyDatabase.rawQuery(sqlQuery, null);

        if (cursor.getCount() == 0) {
            Log.d(hashTag, "No record found from @newUpdate");
        } else {
            while (cursor.moveToNext()) {
                // Columns 1 to 6 are read by position and column 0 is skipped; every model is
                // given id 1 rather than a value from the row.
                String mTitle = cursor.getString(1);
                String mToFrom = cursor.getString(2);
                double mCoin = cursor.getDouble(3);
                long mTimeStamp = cursor.getLong(4);
                long mToDate = cursor.getLong(5);
                int mStatus = cursor.getInt(6);

                mModelItem.add(new EarnHistoryModel(1, mTitle, mToFrom, mCoin, mTimeStamp, mToDate, mStatus));
            }
        }
        // Runs on both branches, so the cursor is closed even when the table is empty.
        cursor.close();

    }

    //==============================================================================================
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int getItemId = item.getItemId();
        // The up arrow acts like the back key, help opens HelpActivity, and other items go to the
        // superclass.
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
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
