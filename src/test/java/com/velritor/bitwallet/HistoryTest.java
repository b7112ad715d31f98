/*
 * Covers the transaction and earnings history screens after a fresh sign-in. Transaction tests
 * write Payment records under TransactionHistory/<uid>/ through Fixture.write, then start the
 * screen and read its visible text with screenText. ownToken reads the firebaseToken that sign-in
 * stored in the local profile row. Payments carrying that token are the user's own; those with
 * "another-token" must not be listed. The earnings test inserts rows straight into the local
 * earnHistory table and reads the list's holders in adapter order.
 */
package com.velritor.bitwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velritor.bitwallet.activity.EarningHistoryActivity;
import com.velritor.bitwallet.activity.TransactionHistoryActivity;
import com.velritor.bitwallet.model.Payment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The two history screens: the user's payments from the database, and the local earnings.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Test
    public void transactionsShowSentOrPendingAndHideAnotherTokens() {
        Fixture.freshApp();
        Fixture.signIn();
        String token = ownToken();
        String path = "TransactionHistory/" + Fixture.uid() + "/";
        // Status 1 is expected to show as Sent and status 0 as Pending.
        Fixture.write(path + "a", payment(token, 75.0, 1));
        Fixture.write(path + "b", payment(token, 12.5, 0));
        Fixture.write(path + "c", payment("another-token", 99.0, 1));

        TransactionHistoryActivity history = Fixture.start(TransactionHistoryActivity.class);
        String screen = Fixture.screenText(history.findViewById(R.id.uRecyclerTransaction));
        // Amounts show with two decimals, so 12.5 reads "12.50" and 75.0 reads "75.00".
        assertTrue(screen, screen.contains("+ \u20B9 75.00\nSent"));
        assertTrue(screen, screen.contains("+ \u20B9 12.50\nPending"));
        // The other token's 99.0 must be absent from every row.
        assertFalse(screen, screen.contains("99.00"));
    }

    @Test
    public void ownPaymentStaysShownInAHolderThatHeldAnotherToken() {
        Fixture.freshApp();
        Fixture.signIn();
        String token = ownToken();
        String path = "TransactionHistory/" + Fixture.uid() + "/";
        // The foreign payment is written first, so a holder is bound to it before the own payments
        // are added and bound again.
        Fixture.write(path + "c", payment("another-token", 99.0, 0));
        Fixture.write(path + "d", payment(token, 75.0, 1));
        TransactionHistoryActivity history = Fixture.start(TransactionHistoryActivity.class);

        // A new request arrives under the open screen; the list binds its holders anew.
        Fixture.write(path + "a", payment(token, 16.05, 0));
        // Written after the screen opened, the new 16.05 record still reaches the list, and shows
        // as "16.05" with its Pending state.
        String screen = Fixture.screenText(history.findViewById(R.id.uRecyclerTransaction));
        assertTrue(screen, screen.contains("+ \u20B9 16.05\nPending"));
        assertTrue(screen, screen.contains("+ \u20B9 75.00\nSent"));
    }

    @Test
    public void aClosedTransactionHistoryNoLongerFollowsSignIns() {
        Fixture.freshApp();
        Fixture.signIn();
        // Built by hand rather than through Fixture.start, so the test keeps the controller and
        // can destroy the screen.
        ActivityController<TransactionHistoryActivity> controller =
                Robolectric.buildActivity(TransactionHistoryActivity.class).setup();
        Fixture.idle();
        RecyclerView list = controller.get().findViewById(R.id.uRecyclerTransaction);
        controller.pause().stop().destroy();
        // Captured after destroy; a later sign-in must not swap this list's adapter.
        RecyclerView.Adapter<?> shown = list.getAdapter();

        // assertSame fails if the destroyed screen still reacted to the new sign-in by binding
        // another adapter.
        Fixture.signIn();
        assertSame(shown, list.getAdapter());
    }

    @Test
    public void earningsShowNewestFirst() {
        Fixture.freshApp();
        Fixture.signIn();
        // Timestamps 1000 and 2000 set the order: the 2000 row must come before the 1000 row.
        Fixture.db().execSQL("INSERT INTO earnHistory(title, tofrom, coin, timestamp, todate, status) "
                + "VALUES ('Added to My wallet', 'Slice & Dice', 2.0, 1000, 19700101, 0)");
        Fixture.db().execSQL("INSERT INTO earnHistory(title, tofrom, coin, timestamp, todate, status) "
                + "VALUES ('Added to My wallet', 'Task - Watch task view', 5.0, 2000, 19700101, 1)");

        EarningHistoryActivity earnings = Fixture.start(EarningHistoryActivity.class);
        RecyclerView rows = earnings.findViewById(R.id.mRecyclerEarnHistory);
        StringBuilder order = new StringBuilder();
        // Reads each bound holder's source and amount in adapter position order, joining them one
        // row per line.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            TextView from = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.uTxtToFrom);
            TextView coin = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.uCoin);
            order.append(from.getText()).append(' ').append(coin.getText()).append('\n');
        }
        // Sign-in credited today's daily checking.
        assertEquals("Daily checking + \u20B9 1.05\nTask - Watch task view + \u20B9 5.00\nSlice & Dice + \u20B9 2.00\n",
                order.toString());
    }

    private static String ownToken() {
        // Assumes sign-in left a profile row; with none, getString on the empty cursor throws.
        Cursor profile = Fixture.db().rawQuery("SELECT firebaseToken FROM profile", null);
        profile.moveToFirst();
        return profile.getString(0);
    }

    /**
     * Only token, amount and status vary; the user id, email, phone and fixed timestamp are the
     * same for every payment.
     */
    private static Payment payment(String token, double coin, int paymentStatus) {
        return new Payment("Asha", Fixture.EMAIL, Fixture.PHONE, token, Fixture.uid(), "", "", coin, 1,
                1700000000000L, paymentStatus);
    }
}
