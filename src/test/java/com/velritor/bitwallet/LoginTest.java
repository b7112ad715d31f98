/*
 * Tests the sign-in screen. Each test resets state with freshApp and starts LoginActivity
 * directly. Only the first test adds a device account, and only there does Google sign-in succeed.
 * It fills the local profile, marks the Users record with status 1, opens home and finishes login.
 * The other tests check the refusals in order: terms, then phone number, then a missing device
 * account. They also check how the terms row's touch listener flips the box.
 */
package com.velritor.bitwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velritor.bitwallet.activity.LoginActivity;
import com.velritor.bitwallet.activity.MainActivity;
import com.velritor.bitwallet.model.Registration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The sign-in screen: its refusals (terms, phone number, no device account) and a sign-in with
 * the device's Google account.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void signInWithDeviceAccountFillsProfileAndOpensHome() {
        Fixture.freshApp();
        Fixture.addDeviceAccount();
        LoginActivity login = Fixture.start(LoginActivity.class);
        ((TextView) login.findViewById(R.id.uPhone_number)).setText(Fixture.PHONE);
        Fixture.clickSignIn(login);
        // The sign-in screen is started for a result; handing its own intent back with RESULT_OK
        // completes sign-in.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, signIn);
        // Idling lets the sign-in callbacks store the profile and start home before the checks.
        Fixture.idle();

        Cursor row = Fixture.db().rawQuery("SELECT name, emailId, number FROM profile", null);
        assertTrue(row.moveToFirst());
        assertEquals("asha.verma", row.getString(0));
        assertEquals(Fixture.EMAIL, row.getString(1));
        assertEquals(Fixture.PHONE, row.getString(2));
        // Status 1 in the user's Users record marks a completed registration.
        assertEquals(1, Fixture.read("Users/" + Fixture.uid(), Registration.class).getStatus());
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusesUntickedTermsBadNumbersAndNoDeviceAccount() {
        Fixture.freshApp();
        LoginActivity login = Fixture.start(LoginActivity.class);
        CheckBox terms = login.findViewById(R.id.uChkTermsAgreement);
        TextView phone = login.findViewById(R.id.uPhone_number);
        // The terms box starts ticked, so the first row tap below unticks it.
        assertTrue(terms.isChecked());

        // A click on the row flips the box, here to unticked, so sign-in is refused with the terms
        // toast.
        login.findViewById(R.id.uConLayTermsAgreement).performClick();
        phone.setText(Fixture.PHONE);
        Fixture.clickSignIn(login);
        assertEquals(login.getString(R.string.accept_terms_agreement), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // The second click ticks the box again, so the phone checks are reached next.
        login.findViewById(R.id.uConLayTermsAgreement).performClick();
        phone.setText("");
        Fixture.clickSignIn(login);
        assertEquals("Phone number cannot be blank!", phone.getError().toString());
        // Nine digits are refused as invalid, while the ten-digit PHONE passes.
        phone.setText("987654321");
        Fixture.clickSignIn(login);
        assertEquals("Invalid phone number!", phone.getError().toString());
        assertNull(shadowOf(login).getNextStartedActivity());

        // The number is valid, but no device account was added in this test, so the returned
        // sign-in fails.
        phone.setText(Fixture.PHONE);
        Fixture.clickSignIn(login);
        Intent signIn = shadowOf(login).getNextStartedActivity();
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, signIn);
        Fixture.idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Google sign in failed"));
        assertNull(shadowOf(login).getNextStartedActivity());
        // After the failure the login screen stays open, and no other screen is started.
        assertFalse(login.isFinishing());
    }

    @Test
    public void aTapOnTheTermsRowFlipsTheBoxOnce() {
        Fixture.freshApp();
        LoginActivity login = Fixture.start(LoginActivity.class);
        CheckBox terms = login.findViewById(R.id.uChkTermsAgreement);
        View row = login.findViewById(R.id.uConLayTermsAgreement);

        // A tap on the row beside the box: its touch listener gets the finger's down and up.
        for (boolean checked : new boolean[]{false, true}) {
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                // The event has down and event time 0, sits at (1, 1) and has no meta state; only
                // its action differs.
                shadowOf(row).getOnTouchListener().onTouch(row, MotionEvent.obtain(0, 0, action, 1, 1, 0));
            }
            assertEquals(checked, terms.isChecked());
        }
    }
}
