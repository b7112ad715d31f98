/*
 * Drives the wallet screen's payment cards against the local profile and earnHistory tables and
 * against the remote data read through Fixture.read. The balance is the coin column of the profile
 * table, set with setCoins and read back with coins. card picks a card by adapter position; the
 * tests send with card 0 and receive with card 1. At 50 coins, confirming zeroes the local and
 * remote balance, writes the payment to two places, pushes unsent history and shows a done dialog.
 * Below 50 only a refusal is shown.
 */
package com.velritor.bitwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velritor.bitwallet.activity.TransactionHistoryActivity;
import com.velritor.bitwallet.activity.WalletActivity;
import com.velritor.bitwallet.adapter.PaymentAdapter;
import com.velritor.bitwallet.model.PaymentModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The wallet's first tab: sending the balance to Paytm at or above the threshold, the refusal
 * below it, the receive card (also alone) and the send card with no profile row.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void sendingTheBalanceStoresThePaymentAndZeroesTheCoins() {
        Fixture.freshApp();
        Fixture.signIn();
        // Sign-in credited today's daily checking (status 1); an older row was already sent.
        Fixture.db().execSQL("INSERT INTO earnHistory(title, tofrom, coin, timestamp, todate, status) "
                + "VALUES ('Added to My wallet', 'Task - Watch task view', 5.0, 1000, 19700101, 1)");
        Fixture.db().execSQL("INSERT INTO earnHistory(title, tofrom, coin, timestamp, todate, status) "
                + "VALUES ('Added to My wallet', 'Slice & Dice', 2.0, 500, 19700101, 0)");
        // 50.0 sits exactly at the threshold, so sending is allowed.
        setCoins(50.0);

        WalletActivity wallet = Fixture.start(WalletActivity.class);
        TextView balance = wallet.findViewById(R.id.uTxtThisMoney);
        // The balance is shown with two decimals.
        assertEquals("50.00", balance.getText().toString());

        card(wallet, 0).performClick();
        AlertDialog confirm = Fixture.latestAlert();
        assertTrue(Fixture.message(confirm), Fixture.message(confirm).contains("payment will be made"));
        // Confirming with the positive button performs the send that the checks below look for.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fixture.idle();

        assertEquals(0.0, coins(), 0.0);
        assertEquals("0.00", balance.getText().toString());
        // The remote coin under Users/uid must be zeroed as well.
        assertEquals(0.0, Fixture.read("Users/" + Fixture.uid() + "/coin", Double.class), 0.0);
        // The same payment record is expected both under Payment and under the user's
        // TransactionHistory, each holding one entry with status 0.
        for (String path : new String[]{"Payment", "TransactionHistory/" + Fixture.uid()}) {
            JsonObject payments = Fixture.read(path, JsonObject.class);
            assertEquals(path, 1, payments.size());
            JsonObject payment = payments.entrySet().iterator().next().getValue().getAsJsonObject();
            assertEquals(50.0, payment.get("coin").getAsDouble(), 0.0);
            assertEquals(Fixture.uid(), payment.get("uid").getAsString());
            assertEquals(Fixture.PHONE, payment.get("number").getAsString());
            assertEquals(0, payment.get("paymentStatus").getAsInt());
        }
        // The unsent rows go to the user's history and are marked sent locally.
        Set<String> history = new TreeSet<>();
        // The TreeSet sorts the tofrom values, so the comparison does not depend on key order.
        for (Map.Entry<String, JsonElement> row
                : Fixture.read("Users/" + Fixture.uid() + "/History", JsonObject.class).entrySet()) {
            history.add(row.getValue().getAsJsonObject().get("tofrom").getAsString());
        }
        // Daily checking comes from the sign-in and the task row from the insert above; Slice &
        // Dice, already sent, must be absent.
        assertEquals("[Daily checking, Task - Watch task view]", history.toString());
        Cursor unsent = Fixture.db().rawQuery("SELECT * FROM earnHistory WHERE status = 1", null);
        // No row may still have status 1 after the send.
        assertEquals(0, unsent.getCount());

        AlertDialog done = Fixture.latestAlert();
        // The amount shows the rupee sign, a space and two decimals.
        assertEquals("\u20B9 50.00", ((TextView) done.findViewById(R.id.uTxtAmount)).getText().toString());
        assertEquals(Fixture.PHONE, ((TextView) done.findViewById(R.id.uTxtMobileNumber)).getText().toString());
        // Closing the done dialog must open the transaction history.
        done.findViewById(R.id.uImgClose).performClick();
        assertEquals(TransactionHistoryActivity.class.getName(),
                shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void belowTheThresholdNothingIsSentAndReceiveIsNotReady() {
        Fixture.freshApp();
        Fixture.signIn();
        // 49.99 is one hundredth below 50.00, so the refusal must be shown.
        setCoins(49.99);

        WalletActivity wallet = Fixture.start(WalletActivity.class);
        card(wallet, 0).performClick();
        AlertDialog sorry = Fixture.latestAlert();
        assertEquals("Extremely sorry!", title(sorry));
        // The refusal names the threshold as ₹50.00, with no space after the sign.
        assertTrue(Fixture.message(sorry), Fixture.message(sorry).contains("\u20B950.00"));
        sorry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fixture.idle();
        // The refused attempt leaves the coins unchanged and writes nothing under Payment.
        assertEquals(49.99, coins(), 0.0);
        assertNull(Fixture.read("Payment", JsonObject.class));

        card(wallet, 1).performClick();
        AlertDialog receive = Fixture.latestAlert();
        assertEquals("It's will release soon!", title(receive));
        assertTrue(Fixture.message(receive), Fixture.message(receive).contains("Keep playing."));
    }

    @Test
    public void aReceiveCardAloneAndAMissingProfileRowDoNotCrash() {
        Fixture.freshApp();
        Fixture.signIn();
        WalletActivity wallet = Fixture.start(WalletActivity.class);
        RecyclerView cards = wallet.findViewById(R.id.uRecyclerPayment);
        // A list holding only the receive card replaces the default, so position 0 is the receive
        // card here.
        cards.setAdapter(new PaymentAdapter(new ArrayList<>(Collections.singletonList(new PaymentModel(
                PaymentModel.RECEIVE_MONEY_TYPE_VALUE, "Receive money", "", R.mipmap.ic_launcher))), wallet));
        Fixture.idle();
        card(wallet, 0).performClick();
        // Dismissing with the negative button must leave the card enabled for another tap.
        Fixture.latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(card(wallet, 0).isEnabled());

        wallet = Fixture.start(WalletActivity.class);
        // Deleting the profile row after the screen opened leaves the send card with no row to
        // read; the tap must neither throw nor show a dialog.
        Fixture.db().delete("profile", null, null);
        card(wallet, 0).performClick();
        Fixture.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void setCoins(double coin) {
        ContentValues values = new ContentValues();
        values.put("coin", coin);
        Fixture.db().update("profile", values, null, null);
    }

    private static double coins() {
        Cursor c = Fixture.db().rawQuery("SELECT coin FROM profile", null);
        // The result of moveToFirst is not checked, so the profile table must hold a row or
        // getDouble fails.
        c.moveToFirst();
        return c.getDouble(0);
    }

    private static View card(WalletActivity wallet, int position) {
        RecyclerView cards = wallet.findViewById(R.id.uRecyclerPayment);
        // findViewHolderForAdapterPosition returns null for a card that is not laid out, so the
        // position must be on screen.
        return cards.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(AlertDialog dialog) {
        // The title is looked up by the appcompat alertTitle id, because these are support-library
        // AlertDialogs.
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }
}
