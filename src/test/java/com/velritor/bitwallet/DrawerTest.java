/*
 * Robolectric tests for the signed-in home screen. They tap each drawer item and toolbar menu item
 * and check which screen starts or which dialog shows. They also check the text that the share
 * chooser sends and that logout signs the user out and goes back to login. Every test starts from
 * a fresh app, so nothing carries over between tests.
 */
package com.velritor.bitwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.velritor.bitwallet.activity.AboutUsActivity;
import com.velritor.bitwallet.activity.ContactUsActivity;
import com.velritor.bitwallet.activity.EarnMoreActivity;
import com.velritor.bitwallet.activity.EarningHistoryActivity;
import com.velritor.bitwallet.activity.HelpActivity;
import com.velritor.bitwallet.activity.LoginActivity;
import com.velritor.bitwallet.activity.MainActivity;
import com.velritor.bitwallet.activity.MyReferralActivity;
import com.velritor.bitwallet.activity.NotificationActivity;
import com.velritor.bitwallet.activity.ProfileActivity;
import com.velritor.bitwallet.activity.TransactionHistoryActivity;
import com.velritor.bitwallet.activity.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The home screen's drawer items and toolbar menu.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void drawerAndToolbarItemsOpenTheirScreens() {
        MainActivity main = signIn();

        // items and screens pair by index, so the nth drawer item must open the nth screen class.
        int[] items = {R.id.nav_wallet, R.id.nav_earn_coins, R.id.nav_earning_history, R.id.nav_transaction_history,
                R.id.nav_profile, R.id.nav_referral, R.id.nav_contact_us, R.id.nav_about_us};
        Class<?>[] screens = {WalletActivity.class, EarnMoreActivity.class, EarningHistoryActivity.class,
                TransactionHistoryActivity.class, ProfileActivity.class, MyReferralActivity.class,
                ContactUsActivity.class, AboutUsActivity.class};
        for (int i = 0; i < items.length; i++) {
            tap(main, items[i]);
            // Each check removes the intent it reads, so the next tap is checked on its own start.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // Toolbar items are tested by calling the menu handler directly with a fake item.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_notification));
        assertEquals(NotificationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_help));
        assertEquals(HelpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Rate us opens a dialog rather than a screen, which is recognized by its first line.
        tap(main, R.id.nav_rate_us);
        assertTrue(Fixture.screenText(Fixture.latestAlert().getWindow().getDecorView()).startsWith("Rate your application\n"));
    }

    @Test
    public void shareSendsTheAppSettingShareText() {
        MainActivity main = signIn();

        tap(main, R.id.nav_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT, and that intent holds the
        // shared text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Earn money with small tasks: http://127.0.0.1/share", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void logoutAfterOkaySignsOutAndOpensLogin() {
        MainActivity main = signIn();

        // Logout first asks for confirmation. Only the positive button signs out, clears the
        // current user and finishes the home screen.
        tap(main, R.id.nav_logout);
        AlertDialog warning = Fixture.latestAlert();
        assertTrue(Fixture.message(warning).startsWith("Are you sure want to Logout"));
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fixture.idle();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /**
     * Each test resets the app before signing in, so earlier started intents and dialogs do not
     * leak in.
     */
    private static MainActivity signIn() {
        Fixture.freshApp();
        return Fixture.signIn();
    }

    /** A tap on the drawer's item: the drawer's menu hands it to its listener. */
    private static void tap(Activity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Idling runs the work the item's listener posted before the caller asserts.
        Fixture.idle();
    }
}
