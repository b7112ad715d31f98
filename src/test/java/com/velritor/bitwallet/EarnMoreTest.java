/*
 * Drives the Earn hub under Robolectric: each test resets app state, signs in, and starts the hub
 * through startEarn. It then taps cards and checks what the tap produced. That is the screen the
 * click started, read through open, or else the toast or alert it left. The per-task amount of 5
 * comes from the server start data. The second test writes AdsManager/field1Int before sign-in, so
 * the hub already sees lock value 2 when it starts.
 */
package com.velritor.bitwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.velritor.bitwallet.activity.AnswerQuestionActivity;
import com.velritor.bitwallet.activity.EarnMoreActivity;
import com.velritor.bitwallet.activity.LuckySevenActivity;
import com.velritor.bitwallet.activity.SliceDiceActivity;
import com.velritor.bitwallet.activity.video.MainVideoTaskActivity;
import com.velritor.bitwallet.activity.watch.MainWatchTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The Earn hub: where each card leads, with the amounts and locks of the server's AdsManager.
 */
@RunWith(RobolectricTestRunner.class)
public class EarnMoreTest {

    @Test
    public void eachCardOpensItsScreenOrSaysItIsUnderDevelopment() {
        Fixture.freshApp();
        Fixture.signIn();
        EarnMoreActivity earn = startEarn();
        // The title text keeps its newline and padding spaces exactly, so any change to the layout
        // string or amount format breaks this check.
        assertEquals("Per Task\n         \u20B95", ((TextView) earn.findViewById(R.id.uTxtTitleWatchView)).getText());

        // open asserts the started class and returns its intent, so the extras that carry the
        // amount to the task screen can be checked.
        Intent watch = open(earn, R.id.uViewTasks, MainWatchTaskActivity.class);
        assertEquals(5, watch.getIntExtra("PerTaskMoney", 0));
        // The amount is formatted into the message with two spaces on each inner side; 5 gives "
        // ==  For ₹ 5  == ".
        assertEquals(" ==  For \u20B9 5  == ", watch.getStringExtra("PerTaskMessage"));
        assertEquals(5, open(earn, R.id.uVideoTasks, MainVideoTaskActivity.class).getIntExtra("PerTaskMoney", 0));
        open(earn, R.id.uLuckySeven, LuckySevenActivity.class);
        open(earn, R.id.uSliceDice, SliceDiceActivity.class);
        open(earn, R.id.uQuestionAnswer, AnswerQuestionActivity.class);

        for (int card : new int[]{R.id.uOpenGifts, R.id.uReports, R.id.uPerformance, R.id.uOpportunity,
                R.id.uSurveys, R.id.uCaptureForms, R.id.uLeads}) {
            // Clearing the toast record makes the check below see only this card's toast, not one
            // left by the card before.
            ShadowToast.reset();
            earn.findViewById(card).performClick();
            assertEquals("This feature is under development", ShadowToast.getTextOfLatestToast());
            // Null means the click started no screen at all.
            assertNull(shadowOf(earn).getNextStartedActivity());
        }
    }

    @Test
    public void watchLockTwoAllowsOneWatchTaskADay() {
        Fixture.freshApp();
        // Written before sign-in, so the hub built afterwards reads the lock as 2.
        Fixture.write("AdsManager/field1Int", 2);
        Fixture.signIn();
        EarnMoreActivity earn = startEarn();
        open(earn, R.id.uViewTasks, MainWatchTaskActivity.class);

        // Records one watch-task credit dated today in the yyyyMMdd form, so the next tap finds
        // today's task already done.
        Fixture.db().execSQL("INSERT INTO earnHistory(title, tofrom, coin, timestamp, todate, status) "
                + "VALUES ('Added to My wallet', 'Task - Watch task view', 5.0, 1000, ?, 1)",
                new Object[]{new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date())});
        earn.findViewById(R.id.uViewTasks).performClick();
        assertNull(shadowOf(earn).getNextStartedActivity());
        AlertDialog message = Fixture.latestAlert();
        assertEquals("The watch task is closed for today, come back tomorrow.", Fixture.message(message));
    }

    /** The hub, with the screens the sign-in started out of the way. */
    private static EarnMoreActivity startEarn() {
        EarnMoreActivity earn = Fixture.start(EarnMoreActivity.class);
        // Empty loop body: it only drains the screens that sign-in started, so open later sees
        // just the screen the card started.
        while (shadowOf(earn).getNextStartedActivity() != null) {
        }
        return earn;
    }

    private static Intent open(EarnMoreActivity earn, int card, Class<?> screen) {
        earn.findViewById(card).performClick();
        Intent started = shadowOf(earn).getNextStartedActivity();
        // If the click started nothing, started is null, and the test fails with a
        // NullPointerException here rather than an assertion message.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }
}
