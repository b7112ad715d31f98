package com.velritor.bitwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velritor.bitwallet.activity.LoginActivity;
import com.velritor.bitwallet.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app as its user starts it: the launcher screen in Robolectric, on the stand-ins and the
 * server's start data, printing what the screen shows. README's start command runs this alone.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void signedOutUserLandsOnTheLoginScreen() {
        Fixture.freshApp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Fixture.start(LoginActivity.class, next);
        String screen = Fixture.screenText(login.getWindow().getDecorView());
        System.out.println("=== " + login.getClass().getSimpleName() + " ===\n" + screen);
        assertTrue(screen, screen.contains("[Phone number]"));
        assertTrue(screen, screen.contains("I accept the terms and conditions"));
        assertTrue(screen, screen.contains("Sign in"));
    }
}
