/*
 * Shows notifications in a RecyclerView. onCreate first fills the list with two hard-coded entries
 * through NotificationAdapter. onStart then swaps in a FirebaseRecyclerAdapter over the
 * Notification node, ordered by notifyType, whenever a user is signed in. The auth listener is
 * active from onStart to onStop and attaches a new Firebase adapter on each sign-in event. The
 * progress bar shown at creation is hidden only when a Firebase row binds.
 */
package com.velritor.bitwallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.velritor.bitwallet.R;
import com.velritor.bitwallet.adapter.NotificationAdapter;
import com.velritor.bitwallet.model.NotifyModel;

import java.util.ArrayList;

/**
 * Working on Notification Activity
 */
public class NotificationActivity extends AppCompatActivity implements FirebaseAuth.AuthStateListener {

    private RecyclerView mRecyclerNotification;
    private ArrayList<NotifyModel> mModelItem;
    private ProgressBar uProgressBarNotification;
    /**
     * Rows arrive sorted ascending by each child's notifyType value.
     */
    private Query sNotificationQuery = FirebaseDatabase.getInstance().getReference().child("Notification").orderByChild("notifyType");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        uProgressBarNotification = findViewById(R.id.uProgressBarNotification);
        uProgressBarNotification.setVisibility(View.VISIBLE);

        mRecyclerNotification = findViewById(R.id.mRecyclerNotification);
        mRecyclerNotification.setHasFixedSize(true);
        mRecyclerNotification.setLayoutManager(new LinearLayoutManager(this));

        // Must run before the adapter is built, because mModelItem is null until this fills it.
        setAdapterModel();

        // The local adapter is only what shows until onStart attaches the Firebase adapter, and it
        // stays in place when nobody is signed in.
        NotificationAdapter mNotificationAdapter = new NotificationAdapter(mModelItem, this);
        mRecyclerNotification.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(NotificationActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerNotification.setLayoutManager(linearLayoutManager);
        mRecyclerNotification.setAdapter(mNotificationAdapter);
        mNotificationAdapter.notifyDataSetChanged();
    }

    /**
     * Set Adapter Values
     */
    private void setAdapterModel() {

        mModelItem = new ArrayList<>();
        mModelItem.add(new NotifyModel(1, "Your turn to add more in database and Your turn to add more in database", 1));
        mModelItem.add(new NotifyModel(1, "Please, Listen more carefully", 1));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        } else if (id == R.id.action_help) {
            startActivity(new Intent(NotificationActivity.this, HelpActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_help, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {

        super.onStart();
        // onStart follows onCreate and also runs each time the activity becomes visible again, so
        // a signed-in user gets a new Firebase adapter every time.
        if(isSignedIn()) { attachRecyclerViewAdapter(); }
        // Registered here and removed in onStop, so sign-in changes are only handled while the
        // activity is visible.
        FirebaseAuth.getInstance().addAuthStateListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FirebaseAuth.getInstance().removeAuthStateListener(this);
    }

    private boolean isSignedIn() { return FirebaseAuth.getInstance().getCurrentUser() != null; }

    private void attachRecyclerViewAdapter() {
        final RecyclerView.Adapter adapter = newAdapter();
        mRecyclerNotification.setAdapter(adapter);
    }

    private RecyclerView.Adapter newAdapter() {

        // The lifecycle owner lets FirebaseUI start and stop listening with the activity's start
        // and stop.
        FirebaseRecyclerOptions options = new FirebaseRecyclerOptions.Builder<NotifyModel>().setQuery(sNotificationQuery, NotifyModel.class).setLifecycleOwner(this).build();

        return new FirebaseRecyclerAdapter<NotifyModel, NotificationHolder>(options) {

            @Override
            @NonNull
            public NotificationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

                return new NotificationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_noticifation, parent, false));
            }

            @Override
            protected void onBindViewHolder(@NonNull NotificationHolder holder, int position, @NonNull final NotifyModel model) {

                holder.bind(model);
                // INVISIBLE keeps the bar's layout space, unlike GONE. Because only binding hides
                // it, an empty result leaves the bar visible.
                uProgressBarNotification.setVisibility(View.INVISIBLE);
            }
        };
    }

    @Override
    public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {

        if(isSignedIn()) { attachRecyclerViewAdapter(); }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private class NotificationHolder extends RecyclerView.ViewHolder {
        private final TextView mTxtNotification;

        NotificationHolder(View itemView) {
            super(itemView);
            mTxtNotification = itemView.findViewById(R.id.uTxtTitle);
        }


        public void bind(NotifyModel model) {
            // Reads the model's text field directly into the row's title view.
            mTxtNotification.setText(model.text);
        }
    }
}
