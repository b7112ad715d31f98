/*
 * Shows a list of payment cards and runs the withdraw flow behind them. getItemViewType maps each
 * PaymentModel's type to a holder. A tapped send card reads the minimum withdraw amount and the
 * profile from local SQLite, writes the coin balance to Firebase and opens a confirmation dialog;
 * a receive card only opens an information dialog. Confirming action 1 in showAlertDialog zeroes
 * the local and cloud balance, pushes a Payment record to two Firebase paths, uploads pending earn
 * history through setUserHistory and refreshes WalletActivity. The shared fields uCardPayment and
 * uMyDatabase must be set by a send-card click before that confirmation uses them.
 */
package com.velritor.bitwallet.adapter;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.velritor.bitwallet.AppConfig;
import com.velritor.bitwallet.R;
import com.velritor.bitwallet.activity.HelpActivity;
import com.velritor.bitwallet.activity.TransactionHistoryActivity;
import com.velritor.bitwallet.activity.WalletActivity;
import com.velritor.bitwallet.database.DatabaseHelper;
import com.velritor.bitwallet.model.DateUtils;
import com.velritor.bitwallet.model.EarnHistoryModel;
import com.velritor.bitwallet.model.Payment;
import com.velritor.bitwallet.model.PaymentModel;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * mContext is cast to WalletActivity in click and dialog handlers, so the adapter needs that
 * activity as its context; any other context throws ClassCastException on the first such cast.
 */
public class PaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference with no copy, so getItemCount and binding always read the caller's current
     * list.
     */
    private final ArrayList<PaymentModel> mPaymentModel;
    private final Context mContext;
    /**
     * Shared card reference: the send holder's constructor and click handler set it, and so does
     * the receive holder's click. The dialog buttons and the delayed runnable enable or disable
     * whatever card it points to at that moment.
     */
    private View uCardPayment;

    /**
     * Assigned only in the send card's click handler. showAlertDialog's Okay branch and
     * setUserHistory update tables through it, so it stays null until a send card has been
     * clicked.
     */
    private SQLiteDatabase uMyDatabase;
    /**
     * Scratch cursor and query text reused by the send click handler for two reads in a row; each
     * cursor is closed before the next query.
     */
    private Cursor c;
    private String query;
    private String hashTag = PaymentAdapter.class.getSimpleName();

    /**
     * Every cloud write below builds its path from this root, such as Users/<uid>/coin or Payment.
     */
    private FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference = firebaseDatabase.getReference();

    /**
     * Keeps the given list and context as they are; nothing is copied or checked here.
     */
    public PaymentAdapter(ArrayList<PaymentModel> mPaymentModel, Context mContext) {
        this.mPaymentModel = mPaymentModel;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types inflate the same layout_send_payment layout, so only the holder class,
        // and with it the click behaviour, differs. Any other type returns null.
        switch (viewType) {
            case PaymentModel.SEND_MONEY_TYPE_VALUE:
                View sendMoneyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_send_payment, parent, false);
                return new SendMoneyHolder(sendMoneyView);
            case PaymentModel.RECEIVE_MONEY_TYPE_VALUE:
                View receiveMoneyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_send_payment, parent, false);
                return new ReceiveMoneyHolder(receiveMoneyView);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Casts by the holder's view type, which getItemViewType derived from this same item, so
        // each holder matches the one created in onCreateViewHolder.
        PaymentModel item = mPaymentModel.get(position);
        switch (holder.getItemViewType()) {
            case PaymentModel.SEND_MONEY_TYPE_VALUE:
                ((SendMoneyHolder) holder).bind(item, position);
                break;
            case PaymentModel.RECEIVE_MONEY_TYPE_VALUE:
                ((ReceiveMoneyHolder) holder).bind(item, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The two known types pass through unchanged; any other value falls back to the base
        // adapter's default of 0.
        switch (mPaymentModel.get(position).type) {
            case PaymentModel.SEND_MONEY_TYPE_VALUE:
                return PaymentModel.SEND_MONEY_TYPE_VALUE;
            case PaymentModel.RECEIVE_MONEY_TYPE_VALUE:
                return PaymentModel.RECEIVE_MONEY_TYPE_VALUE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mPaymentModel.size();
    }

    /**
     * Holder for the withdraw card; the profile fields below are filled from the profile table on
     * each click and handed by value to showAlertDialog.
     */
    private class SendMoneyHolder extends RecyclerView.ViewHolder {
        private final ImageView uImagePaymentType;
        private final TextView uTxtPaymentTitle;
        private final TextView uTxtPaymentDescription;

        /**
         * Overwritten on each click that finds a profile row; between clicks they keep their
         * previous values.
         */
        private String mUserName, mUserEmailId, mUserNumber, mUserFirebaseToken,
                mUserUid, mUserPhotoUrl, mUserTimestamp;
        private double mUserCoin;
        private int mUserStatus;

        private SendMoneyHolder(View view) {
            super(view);
            // Writes the adapter's shared field rather than a holder field, so after construction
            // it refers to the card of the last send holder created.
            uCardPayment = view.findViewById(R.id.uCardPayment);
            uImagePaymentType = view.findViewById(R.id.uImagePaymentType);
            uTxtPaymentTitle = view.findViewById(R.id.uTxtPaymentTitle);
            uTxtPaymentDescription = view.findViewById(R.id.uTxtPaymentDescription);
        }

        private void bind(PaymentModel item, final int position) {

            uImagePaymentType.setImageResource(item.icon);
            uTxtPaymentTitle.setText(item.title);
            uTxtPaymentDescription.setText(item.description);

            uCardPayment.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("Recycle")
                @Override
                public void onClick(View v) {
                    // Points the shared field at the card actually tapped, so the disable calls
                    // below and the dialog buttons act on this card.
                    uCardPayment = v;
                    ((WalletActivity) mContext).showProgressDialog();

                    DatabaseHelper instance = DatabaseHelper.getInstance(mContext);
                    uMyDatabase = instance.getWritableDatabase();

                    //  Fetching data from the Table
                    query = "SELECT * FROM appSetting limit 1";
                    // Stays 0.0 when appSetting has no row, so any non-negative balance then
                    // passes the withdraw check below.
                    Double mUserMinimumWithdrawCoin = 0.0;
                    c = uMyDatabase.rawQuery(query, null);
                    if (c.getCount() == 0) {
                        Log.d(hashTag, "No record found from @newUpdate");
                    } else {
                        // Only column 3, the minimum withdraw amount, is kept; the other reads are
                        // discarded. With limit 1 the loop runs at most once.
                        while (c.moveToNext()) {
                            c.getString(1);
                            c.getString(2);
                            mUserMinimumWithdrawCoin = c.getDouble(3);
                            c.getString(4);
                            c.getInt(5);
                        }
                    }
                    c.close();
                    //  Fetching data from the Table
                    query = "SELECT * FROM profile limit 1";
                    c = uMyDatabase.rawQuery(query, null);
                    // Without a profile row there is no uid for the cloud paths, so the handler
                    // closes the cursor, hides the progress dialog and returns before any write.
                    if (c.getCount() == 0) {
                        Log.d(hashTag, "No record found from @newUpdate");
                        c.close();
                        ((WalletActivity) mContext).hideProgressDialog();
                        return;
                    } else {
                        while (c.moveToNext()) {
                            mUserName = c.getString(1);
                            mUserEmailId = c.getString(2);
                            mUserNumber = c.getString(3);
                            mUserFirebaseToken = c.getString(4);
                            // Column 5 is not read; the value from column 6 becomes the key under
                            // Users in Firebase.
                            mUserUid = c.getString(6);
                            mUserPhotoUrl = c.getString(7);
                            mUserTimestamp = c.getString(8);
                            mUserCoin = c.getDouble(9);
                            mUserStatus = c.getInt(10);
                        }
                    }
                    c.close();

                    //  Updating the coin value on the cloud
                    databaseReference.child("Users")
                            .child(mUserUid)
                            .child("coin")
                            .setValue(mUserCoin);

                    // Chooses the dialog action. With coin 55.0 against a minimum of 50.0 it shows
                    // action 1, which can withdraw. With 30.0 against 50.0 it shows action 2,
                    // which only explains the shortfall. Both paths disable the card first.
                    if (mUserCoin >= mUserMinimumWithdrawCoin) {
                        uCardPayment.setEnabled(false);
                        showAlertDialog("Please confirm!",
                                "\u25cf If you proceed you will get instantly or in the evening the payment will be made between 7-8pm.\n\n\u25cf Keep it playing more and you will get more money.\n\n\u25cf Your smile will be marked in our notes.\n\n\u25cf Keep playing.",
                                DateUtils.getLongCurrentTimestamp(),
                                1,
                                mUserName,
                                mUserEmailId,
                                mUserNumber,
                                mUserFirebaseToken,
                                mUserUid,
                                mUserPhotoUrl,
                                mUserTimestamp,
                                mUserCoin,
                                mUserStatus);
                    } else {
                        uCardPayment.setEnabled(false);
                        // TextUtils.concat keeps the bold span from Html.fromHtml around the
                        // minimum, which DecimalFormat prints with two decimals, so 50 appears as
                        // ₹50.00 in bold.
                        showAlertDialog("Extremely sorry!",
                                TextUtils.concat("\u25cf You do not have enough balance in your wallet to Paytm.\n\n\u25cf You should be able to balance at least ",
                                        Html.fromHtml("<b>" + "\u20B9" + new DecimalFormat("0.00").format(mUserMinimumWithdrawCoin) + "</b> "),
                                        " in order to Paytm.\n\n\u25cf Keep it playing more and you will get more money.\n\n\u25cf Your smile will be marked in our notes.\n\n\u25cf Keep playing."),
                                DateUtils.getLongCurrentTimestamp(),
                                2,
                                mUserName,
                                mUserEmailId,
                                mUserNumber,
                                mUserFirebaseToken,
                                mUserUid,
                                mUserPhotoUrl,
                                mUserTimestamp,
                                mUserCoin,
                                mUserStatus);
                    }


                    // Re-enables the card after 2000 ms whether or not the dialog is still open,
                    // so repeated taps within those two seconds are ignored.
                    uCardPayment.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            uCardPayment.setEnabled(true);
                        }
                    }, 2000);

                    ((WalletActivity) mContext).hideProgressDialog();
                }
            });
        }
    }

    /**
     * Unlike the send holder, this holder keeps its own card field, and its click only opens an
     * information dialog.
     */
    private class ReceiveMoneyHolder extends RecyclerView.ViewHolder {
        private final CardView uCardPayment;
        private final ImageView uImagePaymentType;
        private final TextView uTxtPaymentTitle;
        private final TextView uTxtPaymentDescription;

        private ReceiveMoneyHolder(View view) {
            super(view);
            uCardPayment = view.findViewById(R.id.uCardPayment);
            uImagePaymentType = view.findViewById(R.id.uImagePaymentType);
            uTxtPaymentTitle = view.findViewById(R.id.uTxtPaymentTitle);
            uTxtPaymentDescription = view.findViewById(R.id.uTxtPaymentDescription);
        }

        private void bind(PaymentModel item, final int position) {

            uImagePaymentType.setImageResource(item.icon);
            uTxtPaymentTitle.setText(item.title);
            uTxtPaymentDescription.setText(item.description);

            uCardPayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies this holder's card into the adapter's shared field so the dialog
                    // buttons re-enable this card.
                    PaymentAdapter.this.uCardPayment = uCardPayment;
                    // Action 3 with empty profile values takes no branch on Okay, so every button
                    // here only re-enables the card, and Help also opens HelpActivity.
                    showAlertDialog("It's will release soon!",
                            "\u25cf Keep it playing more and you will get more money.\n\n\u25cf Your smile will be marked in our notes.\n\n\u25cf Keep playing.",
                            DateUtils.getLongCurrentTimestamp(),
                            3,
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            0.0,
                            0);
                }
            });
        }

    }

    /**
     * All profile values arrive as final parameters, so the button listeners capture the values
     * from the moment of the click. Only action 1 does work on Okay. Help and Cancel just
     * re-enable the shared card, and Help also starts HelpActivity.
     */
    private void showAlertDialog(String title, CharSequence message,
                                 final long currentTimestamp,
                                 final int action,
                                 final String mUserName,
                                 final String mUserEmailId,
                                 final String mUserNumber,
                                 final String mUserFirebaseToken,
                                 final String mUserUid,
                                 final String mUserPhotoUrl,
                                 final String mUserTimestamp,
                                 final double mUserCoin,
                                 final int mUserStatus) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNeutralButton("Help", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mContext.startActivity(new Intent(mContext, HelpActivity.class));
                uCardPayment.setEnabled(true);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                uCardPayment.setEnabled(true);
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                /*If you click Send Money then*/
                if (action == 1) {
                    ((WalletActivity) mContext).showProgressDialog();
                    /*Reset the local balance*/
                    ContentValues newValue = new ContentValues();
                    // Writes AppConfig.Zero_coin and a fresh timestamp through uMyDatabase. The
                    // where clause "1" is true in SQLite, so every profile row gets the new
                    // values.
                    newValue.put("timestamp", DateUtils.getLongCurrentTimestamp());
                    newValue.put("coin", AppConfig.Zero_coin);
                    uMyDatabase.update("profile", newValue, "1", null);

                    // The cloud balance is set to zero before the payment is stored. If the
                    // Payment push below fails, its listener writes the old balance back in both
                    // places.
                    databaseReference.child("Users")
                            .child(mUserUid)
                            .child("coin")
                            .setValue(AppConfig.Zero_coin);

                    // The "" + prefix turns any null profile field into the text "null" rather
                    // than passing null. The amount is the balance read before the reset.
                    Payment payment = new Payment("" + mUserName,
                            "" + mUserEmailId,
                            "" + mUserNumber,
                            "" + mUserFirebaseToken,
                            "" + mUserUid,
                            "" + mUserPhotoUrl,
                            "" + mUserTimestamp,
                            mUserCoin,
                            mUserStatus,
                            currentTimestamp,
                            0);

                    // push() adds a child with a generated key under Payment. On error, the old
                    // balance is restored locally and in the cloud, the screen is refreshed, the
                    // progress dialog is hidden and the error message is shown as a toast.
                    databaseReference.child("Payment").getRef()
                            .push().
                            setValue(payment, new DatabaseReference.CompletionListener() {
                                @Override
                                public void onComplete(DatabaseError databaseError, @NonNull DatabaseReference databaseRef) {
                                    if (databaseError != null) {
                                        /*The payment was not stored, so the balance is given back*/
                                        ContentValues oldValue = new ContentValues();
                                        oldValue.put("coin", mUserCoin);
                                        uMyDatabase.update("profile", oldValue, "1", null);
                                        databaseReference.child("Users").child(mUserUid).child("coin").setValue(mUserCoin);
                                        ((WalletActivity) mContext).setUpdatedData();
                                        ((WalletActivity) mContext).hideProgressDialog();
                                        Toast.makeText(mContext, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                    // The same Payment object is also pushed under TransactionHistory/<uid>. Only
                    // this write's success opens the receipt, whatever the outcome of the Payment
                    // write, and the two listeners may run in either order.
                    databaseReference.child("TransactionHistory").getRef()
                            .child(mUserUid)
                            .push().
                            setValue(payment, new DatabaseReference.CompletionListener() {
                                @Override
                                public void onComplete(DatabaseError databaseError, @NonNull DatabaseReference databaseRef) {
                                    if (databaseError == null) {

                                        /*If payment confirmation done then see the confirmation box*/
                                        showDialogPaymentSuccessful(currentTimestamp,
                                                mUserName,
                                                mUserNumber,
                                                mUserPhotoUrl,
                                                mUserCoin);
                                    } else {
                                        ((WalletActivity) mContext).hideProgressDialog();
                                    }
                                }
                            });
                    /*Send his History to the Firebase Cloud System*/
                    setUserHistory(mUserUid);
                    /*Updating the value on the screen for showing the value on the main screen*/
                    ((WalletActivity) mContext).setUpdatedData();

                }

                // Runs after the branch for every action, so pressing Okay always re-enables the
                // shared card.
                uCardPayment.setEnabled(true);

            }
        });
        ((WalletActivity) mContext).hideProgressDialog();

        // The progress dialog was already hidden before this point; action 1 shows it again on
        // Okay. Back press or an outside tap closes the dialog without any button, leaving a send
        // card to the 2000 ms timer.
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Replaces the cloud earn history: Users/<uid>/History is removed, then each local earnHistory
     * row with status 1 is pushed there, newest first, and set to status 0 on the device.
     */
    private void setUserHistory(String mUserUid) {
        databaseReference.child("Users")
                .child(mUserUid)
                .child("History")
                .removeValue();
        SQLiteDatabase mEarnDatabase;
        Cursor mEarnHistoryCursor;
        // Reads through its own handle from DatabaseHelper, while the status update below goes
        // through uMyDatabase set by the send click.
        mEarnDatabase = DatabaseHelper.getInstance(mContext).getWritableDatabase();
        String fetchEarnHistory = "SELECT * FROM earnHistory WHERE status = 1 ORDER BY timestamp DESC";
        mEarnHistoryCursor = mEarnDatabase.rawQuery(fetchEarnHistory, null);

        if (mEarnHistoryCursor.getCount() == 0) {
            Log.d(hashTag, "No record found from @newUpdate");
        } else {
            while (mEarnHistoryCursor.moveToNext()) {
                // The first argument is fixed at 1, and columns 1 to 6 map in order. Column 0 is
                // used only for the update.
                EarnHistoryModel history = new EarnHistoryModel(1,
                        mEarnHistoryCursor.getString(1),
                        mEarnHistoryCursor.getString(2),
                        mEarnHistoryCursor.getDouble(3),
                        mEarnHistoryCursor.getLong(4),
                        mEarnHistoryCursor.getLong(5),
                        mEarnHistoryCursor.getInt(6));
                // The completion listener does nothing, so the local status change below runs
                // whatever the upload's outcome.
                databaseReference.child("Users")
                        .child(mUserUid)
                        .child("History")
                        .getRef()
                        .push()
                        .setValue(history, new DatabaseReference.CompletionListener() {
                            @Override
                            public void onComplete(DatabaseError databaseError, @NonNull DatabaseReference databaseRef) {
                            }
                        });

                //  Updating the obsolete history from user mobile
                ContentValues newValue = new ContentValues();
                newValue.put("status", 0);
                // Column 0's text is passed directly as the SQL where clause, with no bind
                // arguments.
                uMyDatabase.update("earnHistory", newValue, mEarnHistoryCursor.getString(0), null);
            }
        }
        mEarnHistoryCursor.close();

    }

    /**
     * Shows a receipt built from layout_payment_successful that cannot be cancelled. Only the
     * close icon leaves it; that icon opens TransactionHistoryActivity and hides the progress
     * dialog still showing from the Okay click.
     */
    @SuppressLint("SetTextI18n")
    private void showDialogPaymentSuccessful(long timestamp,
                                             String name,
                                             String mobileNumber,
                                             String photoUrl,
                                             double amount) {

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(mContext, R.style.NewDialogTransparent);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.layout_payment_successful, null);
        builderSingle.setView(dialogView);
        final AlertDialog alertDialog = builderSingle.create();

        TextView uTxtDate;
        TextView uTxtTime;
        TextView uTxtName;
        TextView uTxtMobileNumber;
        TextView uTxtAmount;
        ImageView uImgClose;
        ImageView uImgProfile;

        uTxtDate = dialogView.findViewById(R.id.uTxtDate);
        uTxtTime = dialogView.findViewById(R.id.uTxtTime);
        uTxtName = dialogView.findViewById(R.id.uTxtName);
        uTxtMobileNumber = dialogView.findViewById(R.id.uTxtMobileNumber);
        uImgProfile = dialogView.findViewById(R.id.uImgProfile);
        uTxtAmount = dialogView.findViewById(R.id.uTxtAmount);
        uImgClose = dialogView.findViewById(R.id.uImgClose);

        // Date reads the value as milliseconds since the epoch; DateUtils formats date and time
        // into separate views.
        Date date = new Date(timestamp);
        uTxtDate.setText(DateUtils.getdd_MMMM_yyyyDateFormat().format(date));
        uTxtTime.setText(DateUtils.gethh_mm_aaDateFormat().format(date));
        uTxtName.setText(name);
        uTxtMobileNumber.setText(mobileNumber);

        // The launcher icon is shown while the photo loads and stays if loading fails.
        Picasso
                .with(mContext)
                .load(photoUrl)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(uImgProfile);
        // Two fixed decimals after the rupee sign, so 55.5 appears as ₹ 55.50.
        uTxtAmount.setText("\u20B9 " + new DecimalFormat("0.00")
                .format(amount));

        uImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, TransactionHistoryActivity.class));
                ((WalletActivity) mContext).hideProgressDialog();
                alertDialog.dismiss();
            }
        });

        // Back press and outside taps are ignored, so the close icon's handler always runs before
        // the receipt goes away.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Builds a fixed dialog whose two buttons have no listener, so either one only dismisses it.
     */
    public void showAlertDialogButtonClicked() {

        // Create an alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("AlertDialog");
        builder.setMessage("Would you like to continue learning how to use Android alerts?");

        // add a button
        builder.setPositiveButton("Continue", null);
        builder.setNegativeButton("Cancel", null);

        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Same pattern with three buttons, none with a listener, so each only dismisses the dialog.
     */
    private void showAlertDialogButtonClicked1() {

        // Create an alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Notice");
        builder.setMessage("Launching this missile will destroy the entire universe. Is this what you intended to do?");

        builder.setPositiveButton("Launch ", null);
        builder.setNeutralButton("Remind", null);
        builder.setNegativeButton("Cancel", null);

        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
