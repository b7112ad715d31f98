package com.velritor.bitwallet;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velritor.bitwallet.activity.LoginActivity;
import com.velritor.bitwallet.activity.MainActivity;
import com.velritor.bitwallet.answer.AdsHelper;
import com.velritor.bitwallet.database.DatabaseHelper;
import com.velritor.bitwallet.dummy.InterstitialAds;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import stubs.quiz.QuizServer;

/**
 * What the tests share: a fresh process state per test (the app's and the stand-ins' singletons),
 * the server's start data, the quiz replacement behind the JVM's http proxy, and the user's steps.
 */
public final class Fixture {

    public static final String EMAIL = "asha.verma@example.com";
    public static final String PHONE = "9876543210";

    private static QuizServer sQuizServer;

    private Fixture() {
    }

    /** Every singleton anew; the database holds the server's start data; nobody is signed in. */
    public static void freshApp() {
        for (Class<?> type : new Class<?>[]{FirebaseDatabase.class, FirebaseAuth.class, DatabaseHelper.class,
                InterstitialAds.class, AdsHelper.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == type
                        || field.getName().equals("mInterstitialAd")) {
                    try {
                        field.setAccessible(true);
                        field.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        System.setProperty("firebase.database.file", new File("stubs/server-data.json").getAbsolutePath());
        if (sQuizServer == null) {
            try {
                sQuizServer = QuizServer.start(new File("stubs/quiz-data.json"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(sQuizServer.port()));
        System.setProperty("http.nonProxyHosts", "");
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static SQLiteDatabase db() {
        return DatabaseHelper.getInstance(app()).getWritableDatabase();
    }

    public static void addDeviceAccount() {
        shadowOf(AccountManager.get(app())).addAccount(new Account(EMAIL, "com.google"));
    }

    /** Runs what is posted to the main thread, and what it posts in turn. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background threads (Volley) answer, running the main thread meanwhile. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app(), type));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /**
     * The user signs in on the login screen with the device's account; returns the main screen.
     * Location is granted, so the request MainActivity makes 5 s after its start (on a thread of
     * its own) starts no screen in the midst of a test.
     */
    public static MainActivity signIn() {
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        addDeviceAccount();
        LoginActivity login = start(LoginActivity.class);
        ((TextView) login.findViewById(R.id.uPhone_number)).setText(PHONE);
        clickSignIn(login);
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, signIn);
        idle();
        Intent main = shadowOf(login).getNextStartedActivity();
        return start(MainActivity.class, main);
    }

    /** The Google button takes the tap on the button it wraps. */
    public static void clickSignIn(Activity login) {
        ((ViewGroup) login.findViewById(R.id.uBtnSignIn)).getChildAt(0).performClick();
    }

    public static String uid() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** The value stored at path, as the model class, read through the database's own listener. */
    public static <T> T read(String path, Class<T> type) {
        final AtomicReference<DataSnapshot> snapshot = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference().child(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                snapshot.set(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return snapshot.get().getValue(type);
    }

    public static void write(String path, Object value) {
        FirebaseDatabase.getInstance().getReference().child(path).setValue(value);
        idle();
    }

    public static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The texts a person sees under root, one per line. */
    public static String screenText(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) out.append(text).append('\n');
            else if (hint != null) out.append('[').append(hint).append("]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
