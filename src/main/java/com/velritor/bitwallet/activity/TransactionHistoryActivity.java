/*
 * Shows the signed-in user's payment records from the Firebase Realtime Database as a list of
 * cards, each marked as sent or pending. The query is built once, from the current user's uid,
 * when the activity is created, and is ordered by paymentStatus. Whenever a user is signed in,
 * onStart and the auth listener attach a new FirebaseRecyclerAdapter. onCreate reads a token from
 * the local SQLite profile table into firebaseToken, and each PaymentHolder.bind compares a
 * record's token against it to decide whether that card is shown or collapsed. The loading label
 * is hidden only once a matching record has been bound.
 */
package com.velritor.bitwallet.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.velritor.bitwallet.database.DatabaseHelper;
import com.velritor.bitwallet.model.DateUtils;
import com.velritor.bitwallet.model.Payment;

import java.text.DecimalFormat;
import java.util.Date;

public class TransactionHistoryActivity extends AppCompatActivity implements FirebaseAuth.AuthStateListener {

    private String hashTag = TransactionHistoryActivity.class.getSimpleName();
    private RecyclerView uRecyclerTransaction;
    /**
     * Set in onCreate from the first profile row. It stays null when that table is empty, and then
     * no record's token equals it, so bind collapses every row.
     */
    private String firebaseToken;
    /**
     * A text view used as the loading indicator. It is visible from onCreate until bind lays out
     * the first row whose token matches.
     */
    private TextView uProgressBarTransaction;
    /**
     * Evaluated when the activity object is constructed, before onCreate, so getCurrentUser() must
     * already return a user here or construction throws.
     */
    private Query sTransactionQuery = FirebaseDatabase.getInstance()
            .getReference()
            .child("TransactionHistory")
            .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
            .orderByChild("paymentStatus");

    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_transaction_history);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            uProgressBarTransaction = findViewById(R.id.uProgressBarTransaction);
            uProgressBarTransaction.setVisibility(View.VISIBLE);

            uRecyclerTransaction = findViewById(R.id.uRecyclerTransaction);

            uRecyclerTransaction.setHasFixedSize(true);

            LinearLayoutManager mLayoutManagerRecyclerView = new LinearLayoutManager(this);
            uRecyclerTransaction.setLayoutManager(mLayoutManagerRecyclerView);

            // The query reads at most one row because of "limit 1", so the loop below assigns
            // firebaseToken at most once.
            SQLiteDatabase uMyDatabase = DatabaseHelper.getInstance(this).getWritableDatabase();

            Cursor c = uMyDatabase.rawQuery("SELECT * FROM profile limit 1", null);

            if (c.getCount() == 0) {
                Log.d(hashTag, "No record found from @newUpdate");
            } else {

                while (c.moveToNext()) {
                    // column 4 of the profile table holds the Firebase token
                    firebaseToken = c.getString(4);
                }
            }
            c.close();
        }

    @Override
    protected void onStart() {
        super.onStart();
        // Each attach builds a new adapter that replaces the one already set. The list can
        // therefore be rebuilt here and again from onAuthStateChanged.
        if (isSignedIn()) {
            attachRecyclerViewAdapter();
        }
        FirebaseAuth.getInstance().addAuthStateListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so sign-in changes that happen while the
        // activity is stopped do not rebuild the list.
        FirebaseAuth.getInstance().removeAuthStateListener(this);
    }

    private void attachRecyclerViewAdapter() {
        final RecyclerView.Adapter adapter = newAdapter();
        uRecyclerTransaction.setAdapter(adapter);
    }

    private RecyclerView.Adapter newAdapter() {
        // setLifecycleOwner(this) ties listening to the activity lifecycle, so the adapter starts
        // and stops receiving database updates without explicit startListening or stopListening
        // calls.
        FirebaseRecyclerOptions<Payment> options =
                new FirebaseRecyclerOptions.Builder<Payment>()
                        .setQuery(sTransactionQuery, Payment.class)
                        .setLifecycleOwner(this)
                        .build();

        return new FirebaseRecyclerAdapter<Payment, PaymentHolder>(options) {
            @NonNull
            @Override
            public PaymentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new PaymentHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_transaction, parent, false));
            }

            @Override
            protected void onBindViewHolder(@NonNull PaymentHolder paymentHolder, int i, @NonNull Payment payment) {
                paymentHolder.bind(payment);
            }

            // Only delegates to the base class. This is the hook that runs after the adapter has
            // applied a batch of data changes.
            @Override
            public void onDataChanged() {
                super.onDataChanged();
            }
        };
    }

    private boolean isSignedIn() {
        return (FirebaseAuth.getInstance().getCurrentUser() != null);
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
            Intent i = new Intent(TransactionHistoryActivity.this, HelpActivity.class);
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

    @Override
    public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
        if (isSignedIn()) {
            attachRecyclerViewAdapter();
        }
    }

    /**
     * Caches the child views of one inflated layout_transaction row. It is an inner class, so bind
     * can read the activity's firebaseToken, resources and loading label.
     */
    private class PaymentHolder extends RecyclerView.ViewHolder {

        private final CardView uMainCardView;
        private final ImageView uImageAddedPayment;
        private final TextView uTxtTitle;
        private final TextView uTxtTitleDate;
        private final TextView uTxtToFrom;
        private final TextView uCoin;
        private final ConstraintLayout constraintLayout;
        private final ImageView uImgStatusBackground;
        private final ImageView uImgStatusIcon;
        private final TextView uTxtStatusTitle;

        PaymentHolder(View itemView) {
            super(itemView);

            uMainCardView = itemView.findViewById(R.id.uMainCardView);
            constraintLayout = itemView.findViewById(R.id.constraintLayout);
            uImageAddedPayment = itemView.findViewById(R.id.uImageAddedPayment);
            uTxtTitle = itemView.findViewById(R.id.uTxtTitle);
            uTxtTitleDate = itemView.findViewById(R.id.uTxtTransactionDateTime);
            uTxtToFrom = itemView.findViewById(R.id.uTxtToFrom);
            uCoin = itemView.findViewById(R.id.uCoin);
            uImgStatusBackground = itemView.findViewById(R.id.uImgStatusBackground);
            uImgStatusIcon = itemView.findViewById(R.id.uImgStatusIcon);
            uTxtStatusTitle = itemView.findViewById(R.id.uTxtStatusTitle);


        }

        @SuppressLint("SetTextI18n")
        public void bind(Payment item) {

            // Rows for records with a different token are collapsed rather than removed, so the
            // adapter's item count still includes them.
            if (item.getFirebaseToken().equals(firebaseToken)) {
                uMainCardView.setVisibility(View.VISIBLE);
                constraintLayout.setVisibility(View.VISIBLE);

                uImageAddedPayment.setImageDrawable(getResources().getDrawable(R.drawable.pic_add_money_payment));
                uTxtToFrom.setText("My wallet");

                // A status of 1 gives a green "Sent" row with a check icon. Any other value gives
                // a red "Pending" row. The title, date and amount text are the same in both
                // branches.
                if (item.getPaymentStatus() == 1) {
                    uTxtTitle.setText("Added to Paytm Account");
                    // The stored timestamp is read as milliseconds since the epoch by the Date
                    // constructor.
                    Date uDate = new Date(item.getPaymentTimestamp());
                    uTxtTitleDate.setText(DateUtils.getdd_MMMM_yyyy_hhmmssDateFormat().format(uDate));
                    DecimalFormat df = new DecimalFormat("0.00");
                    // "0.00" always prints two decimals, so a coin of 12.5 shows as "+ ₹ 12.50"
                    // and a coin of 3 shows as "+ ₹ 3.00".
                    uCoin.setText("\u002B \u20B9 " + df.format(item.getCoin()));
                    uImgStatusBackground.setImageDrawable(getResources().getDrawable(R.color.colorGreen));
                    uImgStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_black_24dp));
                    uTxtStatusTitle.setTextColor(getResources().getColor(R.color.colorGreen));
                    uTxtStatusTitle.setText("Sent");
                } else {
                    uTxtTitle.setText("Added to Paytm Account");
                    Date uDate = new Date(item.getPaymentTimestamp());
                    uTxtTitleDate.setText(DateUtils.getdd_MMMM_yyyy_hhmmssDateFormat().format(uDate));
                    DecimalFormat df = new DecimalFormat("0.00");
                    uCoin.setText("\u002B \u20B9 " + df.format(item.getCoin()));
                    uImgStatusBackground.setImageDrawable(getResources().getDrawable(R.color.colorRed));
                    uImgStatusIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_pending_black_24dp));
                    uTxtStatusTitle.setTextColor(getResources().getColor(R.color.colorRed));
                    uTxtStatusTitle.setText("Pending");
                }

                // If no record matches the local token, this line is never reached and the loading
                // label stays visible.
                uProgressBarTransaction.setVisibility(View.INVISIBLE);

            } else {
                // Holders are recycled, so the visible branch must set both views back to VISIBLE
                // after a row has been collapsed here.
                uMainCardView.setVisibility(View.GONE);
                constraintLayout.setVisibility(View.GONE);
            }

        }

    }
}
