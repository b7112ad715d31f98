/*
 * Robolectric tests that drive the ad-task screens the way a user would. Each test starts from a
 * fresh app and a signed-in user, then reads the profile's coins before doing anything. It works
 * through a task and checks that an early submit or save is refused with the "Extremely sorry!!"
 * dialog, while a finished task is credited. runTask walks one task screen through its twenty ad
 * buttons and its subscribe step. Ads show as dialogs, which the helpers find by a text starting
 * "Ad: " and close by "Close". assertCredited checks the earnHistory total, the local profile coin
 * and the Users/uid/coin value in turn.
 */
package com.velritor.bitwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velritor.bitwallet.activity.EarnMoreActivity;
import com.velritor.bitwallet.activity.MainActivity;
import com.velritor.bitwallet.activity.SliceDiceActivity;
import com.velritor.bitwallet.activity.TaskViewActivity;
import com.velritor.bitwallet.activity.video.MainVideoTaskActivity;
import com.velritor.bitwallet.activity.video.TaskVideoViewActivity;
import com.velritor.bitwallet.activity.watch.MainWatchTaskActivity;
import com.velritor.bitwallet.activity.watch.TaskWatchViewActivity;
import com.velritor.bitwallet.adapter.SlicedAdapter;
import com.velritor.bitwallet.adapter.TasksAdapter;
import com.velritor.bitwallet.model.SlicedModel;
import com.velritor.bitwallet.model.TaskModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The ad tasks: the watch and video tasks (twenty ads and the subscribe step per task, three tasks
 * per reward), Task view's progress and Slice & Dice, each saved into the wallet; the task and
 * slice lists' holders.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTasksTest {

    /**
     * These are the twenty ad buttons of a task screen in tap order. runTask uses the index to try
     * an early submit just before the last one.
     */
    private static final int[] TASK_BUTTONS = {R.id.uBtnTask1, R.id.uBtnTask2, R.id.uBtnTask3, R.id.uBtnTask4,
            R.id.uBtnTask5, R.id.uBtnTask6, R.id.uBtnTask7, R.id.uBtnTask8, R.id.uBtnTask9, R.id.uBtnTask10,
            R.id.uBtnTask11, R.id.uBtnTask12, R.id.uBtnTask13, R.id.uBtnTask14, R.id.uBtnTask15, R.id.uBtnTask16,
            R.id.uBtnTask17, R.id.uBtnTask18, R.id.uBtnTask19, R.id.uBtnTask20};

    /**
     * A watch reward needs both view tasks and the click task. Two view tasks alone are refused
     * and credit nothing.
     */
    @Test
    public void watchTaskCreditsPerTaskMoneyAfterTwoViewTasksAndTheClickTask() {
        Fixture.freshApp();
        Fixture.signIn();
        double coin = profileCoin();
        EarnMoreActivity earn = Fixture.start(EarnMoreActivity.class);
        earn.findViewById(R.id.uViewTasks).performClick();
        // The screen is built from the intent EarnMoreActivity started, so its extras reach it as
        // in the app.
        ActivityController<MainWatchTaskActivity> main =
                Robolectric.buildActivity(MainWatchTaskActivity.class, shadowOf(earn).getNextStartedActivity()).setup();
        assertTrue(text(main.get(), R.id.uTxtPerTask).contains("For ₹ 5"));

        runTask(main, R.id.uBtnWatchTask1, TaskWatchViewActivity.class, "uBtnViewTask1", false);
        runTask(main, R.id.uBtnWatchTask2, TaskWatchViewActivity.class, "uBtnViewTask2", false);
        assertEquals("2/2", text(main.get(), R.id.uTxtWatchView));
        main.get().findViewById(R.id.uBtbYourTaskSubmit).performClick();
        assertSorry();
        // earned sums with SQLite total(), which gives 0.0 when there are no rows, so "nothing
        // credited" reads as 0.
        assertEquals(0, earned("Task - Watch task view"), 0);

        runTask(main, R.id.uBtnClickTask1, TaskWatchViewActivity.class, "uBtnClickTask1", true);
        assertEquals("1/1", text(main.get(), R.id.uTxtClickView));
        main.get().findViewById(R.id.uBtbYourTaskSubmit).performClick();
        // The ₹ 5 shown per task is the amount credited, under "Task - Watch task view".
        assertCredited(main.get(), "Task - Watch task view", 5, coin);
    }

    /**
     * The special offer is reached from the home feed. It needs two watch tasks besides the click
     * task, so one watch and one click task are refused first.
     */
    @Test
    public void specialOfferOpensTheVideoTaskWhoseRewardedVideosEarnTheReward() {
        Fixture.freshApp();
        MainActivity home = Fixture.signIn();
        double coin = profileCoin();
        RecyclerView feed = home.findViewById(R.id.uRecyclerView);
        // Only rows currently laid out are children of the RecyclerView, so the offer must be in
        // the first screenful of the feed.
        for (int i = 0; i < feed.getChildCount(); i++) {
            View item = feed.getChildAt(i);
            TextView type = item.findViewById(R.id.type);
            if (type != null && type.getText().toString().equals("Special offers")) {
                item.findViewById(R.id.img).performClick();
            }
        }
        // This is null if no row with the "Special offers" title was tapped, which the next assert
        // reports.
        Intent offer = shadowOf(home).getNextStartedActivity();
        assertNotNull("no special offer in the feed", offer);
        assertEquals(MainVideoTaskActivity.class.getName(), offer.getComponent().getClassName());
        ActivityController<MainVideoTaskActivity> main =
                Robolectric.buildActivity(MainVideoTaskActivity.class, offer).setup();
        assertEquals("Special offers\n ==  For ₹ 5  == ", text(main.get(), R.id.uTxtPerTask));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.uImgTaskSpecial).getVisibility());

        runTask(main, R.id.uBtnWatchTask1, TaskVideoViewActivity.class, "uBtnVideoTask1", false);
        runTask(main, R.id.uBtnClickTask1, TaskVideoViewActivity.class, "uBtnClickTask1", true);
        main.get().findViewById(R.id.uBtbYourTaskSubmit).performClick();
        assertSorry();
        runTask(main, R.id.uBtnWatchTask2, TaskVideoViewActivity.class, "uBtnVideoTask2", false);
        assertEquals("2/2", text(main.get(), R.id.uTxtWatchView));
        main.get().findViewById(R.id.uBtbYourTaskSubmit).performClick();
        assertCredited(main.get(), "Task - Video task view", 5, coin);
    }

    /**
     * Task View counts plays. A play whose ad is only closed is a view, and a play whose ad is
     * tapped is a download.
     */
    @Test
    public void taskViewReachesAHundredPercentWithTwentyNineViewsAndOneDownload() {
        Fixture.freshApp();
        Fixture.signIn();
        double coin = profileCoin();
        // With adView/taskView at 31 even a finished task is refused. Once it is rewritten to 3,
        // the same task saves and is credited 1.5.
        Fixture.write("adView/taskView", 31);
        TaskViewActivity task = Fixture.start(TaskViewActivity.class);
        save(task);
        assertSorry();

        for (int i = 1; i <= 29; i++) {
            play(task);
            closeAd();
        }
        assertEquals("0/1", text(task, R.id.uTxtTotalDownload));
        assertEquals("29/29", text(task, R.id.uTxtTotalView));
        // 29 views of 29 plus 0 downloads of 1 are 29 of 30 steps. 29/30 is 96.7, shown as 96%.
        assertEquals("96%", text(task, R.id.uTxtPercentage));
        play(task);
        // The thirtieth play's ad is tapped before it is closed, which turns it into the download.
        tapAd();
        closeAd();
        assertEquals("1/1", text(task, R.id.uTxtTotalDownload));
        assertEquals("100%", text(task, R.id.uTxtPercentage));

        save(task);
        assertSorry();
        Fixture.write("adView/taskView", 3);
        save(task);
        assertCredited(task, "Task View", 1.5, coin);
    }

    /**
     * Slice & Dice reads adView/sliceDice when it starts. At 0 a save only toasts and closes the
     * screen. At 5 a save is refused until five tiles have had their ad, and then it credits 2.0.
     */
    @Test
    public void sliceDiceSavesTheSliceCoinsFromTheAdViewMinimum() {
        Fixture.freshApp();
        Fixture.signIn();
        double coin = profileCoin();
        Fixture.write("adView/sliceDice", 0);
        SliceDiceActivity dice = Fixture.start(SliceDiceActivity.class);
        save(dice);
        assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());
        // The screen finishes here, so a new one is started for the second part.
        assertTrue(dice.isFinishing());

        Fixture.write("adView/sliceDice", 5);
        dice = Fixture.start(SliceDiceActivity.class);
        RecyclerView tiles = dice.findViewById(R.id.mRecyclerSlice);
        for (int i = 0; i < 5; i++) {
            // The save is tried before the fifth tile is tapped, when only four ads have been
            // seen.
            if (i == 4) {
                save(dice);
                assertSorry();
            }
            tiles.getChildAt(i).performClick();
            Fixture.idle();
            closeAd();
        }
        save(dice);
        assertCredited(dice, "Slice & Dice", 2.0, coin);
    }

    /**
     * Tapping one task holder must mark the task's position, not the holder. After rebinding, the
     * holder moved to position 1 stays enabled and the one bound to position 0 is disabled.
     */
    @Test
    public void aTappedTaskStaysRecordedWhicheverHolderBindsItAndAnySliceTypeGetsATile() {
        Fixture.freshApp();
        SliceDiceActivity dice = Fixture.start(SliceDiceActivity.class);
        RecyclerView list = dice.findViewById(R.id.mRecyclerSlice);
        TasksAdapter tasks = new TasksAdapter(new ArrayList<>(Arrays.asList(
                new TaskModel(1, "View Task 1", 1), new TaskModel(1, "View Task 2", 1))), dice);
        RecyclerView.ViewHolder first = tasks.createViewHolder(list, tasks.getItemViewType(0));
        RecyclerView.ViewHolder second = tasks.createViewHolder(list, tasks.getItemViewType(0));
        tasks.bindViewHolder(first, 0);
        first.itemView.performClick();
        tasks.bindViewHolder(first, 1);
        tasks.bindViewHolder(second, 0);
        assertTrue(first.itemView.isEnabled());
        assertFalse(second.itemView.isEnabled());

        // A slice model of type 2 still gets a holder with the slice image.
        SlicedAdapter slices = new SlicedAdapter(new ArrayList<>(Arrays.asList(new SlicedModel(2, "", 2))), dice);
        RecyclerView.ViewHolder tile = slices.createViewHolder(list, slices.getItemViewType(0));
        slices.bindViewHolder(tile, 0);
        assertNotNull(tile.itemView.findViewById(R.id.uImgSliced));
    }

    /**
     * From the main task screen: the user opens a task, taps its twenty ads (for a click task also
     * tapping each ad), subscribes and submits, then comes back to the main screen.
     */
    private static void runTask(ActivityController<? extends Activity> main, int button, Class<? extends Activity> type,
                         String name, boolean click) {
        main.get().findViewById(button).performClick();
        // getNextStartedActivity removes the intent it returns, so later checks only see newer
        // starts.
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(name, open.getStringExtra("TaskName"));
        // The main screen is paused and stopped so that its restart and resume at the end rerun
        // its refresh, which disables the finished task's button.
        main.pause().stop();
        ActivityController<? extends Activity> task = Robolectric.buildActivity(type, open).setup();
        Activity screen = task.get();
        for (int i = 0; i < TASK_BUTTONS.length; i++) {
            Button ad = screen.findViewById(TASK_BUTTONS[i]);
            // At index 19 only nineteen ads are recorded, so submitting must be refused.
            if (i == 19) {
                screen.findViewById(R.id.uBtbTaskSubmit).performClick();
                assertSorry();
            }
            // For a click task the first ad is also seen once without a tap. Its button must stay
            // enabled, because only a tapped ad counts.
            if (click && i == 0) {
                ad.performClick();
                Fixture.idle();
                closeAd();
                assertTrue("an ad only seen is no click", ad.isEnabled());
            }
            ad.performClick();
            Fixture.idle();
            if (click) {
                tapAd();
            }
            // After a tap the ad dialog may already be gone, so it is closed only if it is still
            // showing.
            if (adOnScreen()) {
                closeAd();
            }
            assertFalse(ad.getText() + " not recorded", ad.isEnabled());
        }
        screen.findViewById(R.id.uBtbTaskSubmit).performClick();
        assertFalse("submitted without subscribing", screen.isFinishing());

        // Coming back after one second fails with a "Fail." toast and leaves the subscribe button
        // enabled. After five seconds it passes and the button is disabled.
        subscribe(task, 1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Fail."));
        assertTrue(screen.findViewById(R.id.uBtnTask0).isEnabled());
        subscribe(task, 5);
        assertFalse(screen.findViewById(R.id.uBtnTask0).isEnabled());
        screen.findViewById(R.id.uBtbTaskSubmit).performClick();
        assertTrue(screen.isFinishing());
        task.pause().stop().destroy();
        main.restart().resume();
        assertFalse(main.get().findViewById(button).isEnabled());
    }

    /** The user opens the channel page from the subscribe button and comes back after some seconds. */
    private static void subscribe(ActivityController<? extends Activity> task, int seconds) {
        // The subscribe button must open the channel page as an ACTION_VIEW intent.
        task.get().findViewById(R.id.uBtnTask0).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(task.get()).getNextStartedActivity().getAction());
        task.pause().stop();
        // Advancing the main looper's clock stands for the time spent away from the app before the
        // screen is restarted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        task.restart().resume();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void save(Activity activity) {
        // The menu handler is called directly with a fake item carrying action_save. The idle lets
        // posted work and dialogs settle.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        Fixture.idle();
    }

    /** A tap on Play, once the button is enabled again after its two seconds. */
    private static void play(TaskViewActivity task) {
        // The Play button is disabled for two seconds after a play, so the clock is moved on
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        task.findViewById(R.id.uBtbTaskPlay).performClick();
        Fixture.idle();
    }

    /**
     * A dialog counts as an ad only while it is showing and has a text beginning with "Ad: ".
     */
    private static boolean adOnScreen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), "Ad: ") != null;
    }

    private static void tapAd() {
        assertTrue("no ad on screen", adOnScreen());
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ad: ").performClick();
        Fixture.idle();
    }

    private static void closeAd() {
        assertTrue("no ad on screen", adOnScreen());
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Close").performClick();
        Fixture.idle();
    }

    /**
     * Searches depth first and returns the first view in child order whose text starts with
     * prefix, or null. Buttons are TextViews, so "Close" is found too.
     */
    private static View find(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The refusal: "Extremely sorry!!", closed with Okay. */
    private static void assertSorry() {
        // Pressing Okay and idling closes the refusal, so the next action starts with no dialog in
        // the way.
        AlertDialog dialog = Fixture.latestAlert();
        assertTrue(dialog.isShowing());
        assertEquals("Extremely sorry!!", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fixture.idle();
    }

    /** An earnHistory entry of the amount, the profile's coins up by it; closing the thanks writes them. */
    private static void assertCredited(Activity screen, String from, double amount, double before) {
        // Amounts are doubles, so they are compared within 0.001.
        assertEquals(amount, earned(from), 0.001);
        assertEquals(before + amount, profileCoin(), 0.001);
        AlertDialog thanks = Fixture.latestAlert();
        assertTrue(Fixture.screenText(thanks.getWindow().getDecorView()).contains("Your money has been saved successfully."));
        thanks.findViewById(R.id.uImgClose).performClick();
        Fixture.idle();
        assertTrue(screen.isFinishing());
        // The server's coin is read after the thanks dialog is closed, because closing it is what
        // writes them.
        assertEquals(before + amount, Fixture.read("Users/" + Fixture.uid() + "/coin", Double.class), 0.001);
    }

    /** The coins earnHistory holds from that task. */
    private static double earned(String from) {
        Cursor c = Fixture.db().rawQuery("SELECT total(coin) FROM earnHistory WHERE tofrom = ?", new String[]{from});
        c.moveToFirst();
        double coin = c.getDouble(0);
        c.close();
        return coin;
    }

    private static double profileCoin() {
        // The profile holds the signed-in user in its first row, which is the one read.
        Cursor c = Fixture.db().rawQuery("SELECT coin FROM profile", null);
        c.moveToFirst();
        double coin = c.getDouble(0);
        c.close();
        return coin;
    }
}
