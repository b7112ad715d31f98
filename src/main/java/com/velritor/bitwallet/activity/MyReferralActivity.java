/*
 * Shows a list of referrals read from the MyReferral node of the Firebase Realtime Database in a
 * RecyclerView, with a floating button that shares a Play Store referral link. The Firebase
 * adapter is attached in onCreate if a user is already signed in, and again whenever the auth
 * listener reports a signed-in user. The listener is registered in onCreate and removed in
 * onDestroy. The progress view is shown at creation and hidden either by the first bound row or by
 * the adapter's data-changed callback.
 */
package com.velritor.bitwallet.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.velritor.bitwallet.R;
import com.velritor.bitwallet.model.MyReferral;
import com.squareup.picasso.Picasso;

/**
 * My Referral Activity Class
 */
public class MyReferralActivity extends AppCompatActivity implements FirebaseAuth.AuthStateListener{

    private TextView uProgressBarMyReferral;
    private RecyclerView uRecyclerMyReferral;
    /**
     * Reads the children of the top-level MyReferral node; the query is built once, when the
     * instance's fields are initialized.
     */
    private Query sMyReferralQuery = FirebaseDatabase.getInstance().getReference().child("MyReferral");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_referral);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        uProgressBarMyReferral = findViewById(R.id.uProgressBarMyReferral);
        // Stays visible until the first row binds or the query answers.
        uProgressBarMyReferral.setVisibility(View.VISIBLE);

        uRecyclerMyReferral = findViewById(R.id.uRecyclerMyReferral);
        // The list's own size does not depend on its contents, so item changes skip a full
        // re-layout of the RecyclerView.
        uRecyclerMyReferral.setHasFixedSize(true);
        uRecyclerMyReferral.setLayoutManager(new LinearLayoutManager(this));

        // Without a user the list stays empty until onAuthStateChanged sees a sign-in and attaches
        // the adapter.
        if(isSignedIn()) {attachRecyclerViewAdapter();}

        // Paired with the removal in onDestroy, so FirebaseAuth stops calling a destroyed
        // activity.
        FirebaseAuth.getInstance().addAuthStateListener(this);

        FloatingActionButton mFabMyReferralShare = findViewById(R.id.uFabMyReferralShare);
        mFabMyReferralShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built on each tap, so the link reflects the profile row stored locally at that
                // moment.
                String text = "10 bitwallet - Tap Make Money Online: Cash Rewards" +
                        "\n" + ReferralProgram.getReferralLink(MyReferralActivity.this);

                Intent mShareIntent = new Intent(Intent.ACTION_SEND);
                mShareIntent.setType("text/plain");
                mShareIntent.putExtra(Intent.EXTRA_TITLE, "Tap Make Money: Cash Rewards");
                mShareIntent.putExtra(Intent.EXTRA_SUBJECT, "Best Android Earning app - Tap to earn money(Cash Rewards)");
                mShareIntent.putExtra(Intent.EXTRA_TEXT, text);
                // The chooser lets the user pick the target app every time rather than using a
                // remembered default.
                startActivity(Intent.createChooser(mShareIntent, "Share with"));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FirebaseAuth.getInstance().removeAuthStateListener(this);
    }

    private boolean isSignedIn() { return FirebaseAuth.getInstance().getCurrentUser() != null; }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The toolbar's Up arrow behaves exactly like the system back button.
            super.onBackPressed();
            return true;
        } else if (id == R.id.action_help) {
            startActivity(new Intent(MyReferralActivity.this, HelpActivity.class));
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
    public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
        // Each sign-in event with a user present builds a fresh adapter that replaces whichever
        // one the list held.
        if(isSignedIn()) { attachRecyclerViewAdapter(); }
    }

    private void attachRecyclerViewAdapter() {
        final RecyclerView.Adapter adapter = newAdapter();
        uRecyclerMyReferral.setAdapter(adapter);
    }

    private RecyclerView.Adapter newAdapter() {

        // With the activity as lifecycle owner, FirebaseUI starts listening at onStart and stops
        // at onStop, so no manual startListening call is needed.
        FirebaseRecyclerOptions options = new FirebaseRecyclerOptions.Builder<MyReferral>()
                .setQuery(sMyReferralQuery, MyReferral.class)
                .setLifecycleOwner(this)
                .build();

        return new FirebaseRecyclerAdapter<MyReferral, MyReferralHolder>(options) {

            @Override
            @NonNull
            public MyReferralHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new MyReferralHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_my_referral, parent, false)); }

            @Override
            protected void onBindViewHolder(@NonNull MyReferralHolder holder, int position, @NonNull final MyReferral model) {
                holder.bind(model); }

            @Override
            public void onDataChanged() { super.onDataChanged(); uProgressBarMyReferral.setVisibility(View.GONE); }
        };
    }


    /**
     * Non-static inner class so rows can reach the activity's progress view and serve as the
     * Picasso context.
     */
    private class MyReferralHolder extends RecyclerView.ViewHolder {
        private final ImageView uImgMyReferralImage;

        MyReferralHolder(View itemView) {
            super(itemView);

            TextView mTxtMyReferralMoney = itemView.findViewById(R.id.uTxtMyReferralMoney);
            uImgMyReferralImage = itemView.findViewById(R.id.uImgMyReferralImage);
        }

        @SuppressLint("SetTextI18n")
        public void bind(MyReferral myReferral) {
            // Hidden here with the first bound row, and in onDataChanged when the query answers.
            uProgressBarMyReferral.setVisibility(View.GONE);
            // Picasso loads the photo asynchronously; when a holder is recycled, binding issues a
            // new request into the same ImageView.
            Picasso.with(MyReferralActivity.this).load(myReferral.getPhotoUrl()).into(uImgMyReferralImage);
        }
    }

}
