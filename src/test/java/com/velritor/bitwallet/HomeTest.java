/*
 * Tests the home screen of a user signed in through Fixture. The h3000dp qualifier makes the
 * screen tall enough that the feed rows are laid out, so getChildAt and screenText can reach them.
 * Sign-in copies settings from the database start data into local tables, which firstRow reads
 * back. It also credits the daily check-in once per day and shows its dialog. Writes to AppSetting
 * while home is open raise the lock dialogs. The slider tests rebind feed rows and advance the
 * main looper's clock to watch page changes.
 */
package com.velritor.bitwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.velritor.bitwallet.activity.MainActivity;
import com.velritor.bitwallet.activity.watch.MainWatchTaskActivity;
import com.velritor.bitwallet.adapter.MultiViewTypeAdapter;
import com.velritor.bitwallet.model.Data;
import com.velritor.bitwallet.model.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * The home screen of a signed-in user: drawer header, settings copied from the database, the
 * daily check-in, the feed and the lock messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class HomeTest {

    @Test
    public void homeShowsUserStoresSettingsCreditsCheckInAndListsFeed() {
        Fixture.freshApp();
        MainActivity main = Fixture.signIn();

        AlertDialog checkIn = Fixture.latestAlert();
        // The dialog's title is the first visible text in its window, so startsWith checks the
        // title.
        assertTrue(Fixture.screenText(checkIn.getWindow().getDecorView()).startsWith("Congratulations!!\n"));
        assertEquals("Daily checking money has been added to your Wallet", Fixture.message(checkIn));
        // SQLite's || joins the source and amount into a single string, giving "Daily checking
        // 1.05".
        assertEquals("Daily checking 1.05", firstRow("SELECT tofrom || ' ' || coin FROM earnHistory"));
        // The profile balance equals one check-in credit, since nothing else was earned yet.
        assertEquals("1.05", firstRow("SELECT coin FROM profile"));

        assertEquals("Wallet Earn money with small tasks: http://127.0.0.1/share",
                firstRow("SELECT name || ' ' || share FROM appSetting"));
        // These values come from the server start data, copied into local tables during sign-in.
        assertEquals("0.25", firstRow("SELECT Banner_ads_click_coin FROM moneyManager"));
        assertEquals("ca-app-pub-3940256099942544/1033173712 5",
                firstRow("SELECT InterstitialAds || ' ' || Field2Int FROM adsManager"));
        assertEquals("ca-app-pub-3940256099942544/5224354917", firstRow("SELECT RewardedAds3 FROM adsClickManager"));

        // Dismissed first so the drawer and feed are read without the dialog in front.
        checkIn.dismiss();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // false opens the drawer without animation, so the header is visible at once.
        drawer.openDrawer(GravityCompat.START, false);
        Fixture.idle();
        String header = Fixture.screenText(main.findViewById(R.id.nav_view));
        // The header starts with the name stored at sign-in, which is the email's part before the
        // @, then the phone.
        assertTrue(header, header.startsWith("asha.verma\n" + Fixture.PHONE + "\n"));

        String feed = Fixture.screenText(main.findViewById(R.id.uRecyclerView));
        // The "43210" in the referrer matches the last five digits of PHONE.
        assertEquals("Top offers\n•\n•\n•\nSpecial offers\nTap the button to earn more\nOpen\nAdvertisement\n"
                + "Lucky pick\nInvite friends and earn together\n"
                + "https://play.google.com/store/apps/details?id=com.velritor.bitwallet&referrer=43210\nShare\n"
                + "Advertisement\n", feed);
    }

    @Test
    public void dailyCheckInIsCreditedOncePerDay() {
        Fixture.freshApp();
        Fixture.signIn();
        AlertDialog checkIn = Fixture.latestAlert();
        checkIn.dismiss();

        // A second start on the same day must show no new dialog, so the latest dialog is still
        // the dismissed one.
        Fixture.start(MainActivity.class);
        assertSame(checkIn, Fixture.latestAlert());
        // One history row and a balance of 1.05: no second credit.
        assertEquals("1 1.05", firstRow("SELECT count(*) || ' ' || (SELECT coin FROM profile) FROM earnHistory"));

        // Moves every todate back by one, so today's check-in no longer counts as today's. On the
        // first of a month the result is not a real date, but it still differs from today.
        Fixture.db().execSQL("UPDATE earnHistory SET todate = todate - 1");
        Fixture.start(MainActivity.class);
        assertEquals("Daily checking money has been added to your Wallet", Fixture.message(Fixture.latestAlert()));
        // Two credits of 1.05 give 2.1; SQLite prints the real value without a trailing zero.
        assertEquals("2 2.1", firstRow("SELECT count(*) || ' ' || (SELECT coin FROM profile) FROM earnHistory"));
    }

    @Test
    public void lockStatusShowsItsDialog() {
        Fixture.freshApp();
        Fixture.signIn();

        // Lock status 1 raises the maintenance dialog while home is open.
        Fixture.write("AppSetting/lockStatus", 1);
        AlertDialog lock = Fixture.latestAlert();
        assertEquals("The app is under maintenance, please come back later.", Fixture.message(lock));
        assertTrue(Fixture.screenText(lock.getWindow().getDecorView()).startsWith("Warning message!! \n"));
        // The back press leaves the dialog showing, so the user cannot dismiss it.
        lock.onBackPressed();
        assertTrue(lock.isShowing());

        // Status 2 swaps in the profile message, which greets the user by the stored name.
        Fixture.write("AppSetting/lockStatus", 2);
        AlertDialog message = Fixture.latestAlert();
        assertEquals("Please complete your profile to keep earning.", Fixture.message(message));
        assertTrue(Fixture.screenText(message.getWindow().getDecorView()).startsWith("Hello asha.verma\n"));
    }

    @Test
    public void sliderTaskTileRoutesAndSlidersAdvanceOnePageATimeUntilClosed() {
        Fixture.freshApp();
        MainActivity main = Fixture.signIn();
        Fixture.latestAlert().dismiss();
        RecyclerView feed = main.findViewById(R.id.uRecyclerView);
        ViewPager slider = feed.getChildAt(0).findViewById(R.id.vp_slider);

        // The task tile's background routes as its play image does.
        View tile = slider.getChildAt(1);
        tile.performClick();
        Intent fromTile = shadowOf(main).getNextStartedActivity();
        tile.findViewById(R.id.uImgDisplayView).performClick();
        // Both the tile background and its play image must start the same screen component.
        assertEquals(shadowOf(main).getNextStartedActivity().getComponent(), fromTile.getComponent());

        // A rebound slider row moves one page per tick.
        feed.getAdapter().notifyDataSetChanged();
        Fixture.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, slider.getCurrentItem());

        Data row = ((FirebaseRecyclerAdapter<Data, ?>) feed.getAdapter()).getItem(0);
        // A second adapter around the same row yields a second slider, bound and then rebound like
        // the first.
        feed.setAdapter(new MultiViewTypeAdapter(new ArrayList<>(Collections.singletonList(row)), main));
        Fixture.idle();
        feed.getAdapter().notifyDataSetChanged();
        Fixture.idle();
        ViewPager other = feed.getChildAt(0).findViewById(R.id.vp_slider);
        // After 4 seconds the new slider has moved exactly one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, other.getCurrentItem());

        // Once the screen is closed, neither slider moves on.
        main.finish();
        // Pages are recorded after finish; the 8 seconds below must leave both sliders unchanged.
        String pages = slider.getCurrentItem() + " " + other.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(pages, slider.getCurrentItem() + " " + other.getCurrentItem());
    }

    @Test
    public void taskTileInModeTwoOpensTheWatchTaskOnceTodaysTaskViewIsDone() {
        Fixture.freshApp();
        MainActivity main = Fixture.signIn();
        Fixture.latestAlert().dismiss();
        // Switches the task tile to mode 2 in the local ads table.
        Fixture.db().execSQL("UPDATE adsManager SET Field5Int = 2");
        // A "Task View" credit dated today marks today's task view as done, the condition under
        // which mode 2 sends the tile to the watch task.
        Fixture.db().execSQL("INSERT INTO earnHistory(title, tofrom, coin, timestamp, todate, status) "
                + "VALUES ('Added to My wallet', 'Task View', 1.5, 0, ?, 1)",
                new Object[]{DateUtils.getyyyyMMddDateFormat().format(new Date())});
        RecyclerView feed = main.findViewById(R.id.uRecyclerView);
        // Rebinding makes the slider row pick up the changed mode.
        feed.getAdapter().notifyDataSetChanged();
        Fixture.idle();

        ((ViewPager) feed.getChildAt(0).findViewById(R.id.vp_slider)).getChildAt(1).performClick();
        assertEquals(MainWatchTaskActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void returningToHomeShowsEachSettingsChangeNoMoreOften() {
        Fixture.freshApp();
        Fixture.signIn();
        // With lock status 1, every later AppSetting change shows a dialog, so dialogs can be
        // counted per change.
        Fixture.write("AppSetting/lockStatus", 1);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Fixture.idle();

        int shown = ShadowDialog.getShownDialogs().size();
        Fixture.write("AppSetting/lockMessage", "Back soon.");
        // Dialogs shown for one settings change, measured before home is left and re-entered.
        int perChange = ShadowDialog.getShownDialogs().size() - shown;
        // Leaving and returning to home must not add a second listener; otherwise the next change
        // would show more dialogs.
        home.pause().stop().restart().resume();
        Fixture.idle();
        shown = ShadowDialog.getShownDialogs().size();
        Fixture.write("AppSetting/lockMessage", "Back later.");
        assertEquals(perChange, ShadowDialog.getShownDialogs().size() - shown);
    }

    /**
     * Returns the first column of the first row as a string and closes the cursor; with no rows,
     * getString on the empty cursor throws.
     */
    private static String firstRow(String sql) {
        Cursor cursor = Fixture.db().rawQuery(sql, null);
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }
}
