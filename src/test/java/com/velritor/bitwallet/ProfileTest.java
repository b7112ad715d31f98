/*
 * Drives the signed-in user's profile, referral and notification activities under Robolectric and
 * checks what each one shows. Each test starts from Fixture.freshApp and Fixture.signIn. It then
 * opens a screen with Fixture.start, or through an ActivityController when it has to step the
 * lifecycle itself. Background work is drained with Fixture.idle or Fixture.idleFor before
 * anything is asserted, because the screens fill in asynchronously.
 */
package com.velritor.bitwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.velritor.bitwallet.activity.MyReferralActivity;
import com.velritor.bitwallet.activity.NotificationActivity;
import com.velritor.bitwallet.activity.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.Collections;

/**
 * The signed-in user's own screens: profile, referrals and notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void profileShowsNameEmailAndPhoneReadOnly() {
        Fixture.freshApp();
        Fixture.signIn();
        ProfileActivity profile = Fixture.start(ProfileActivity.class);

        // The two arrays are parallel: fields[i] must show values[i], so a new field needs its
        // expected value at the same index.
        int[] fields = {R.id.uEdtName, R.id.uEdtEmailID, R.id.uEtInfoPhoneNumber};
        String[] values = {"asha.verma", Fixture.EMAIL, Fixture.PHONE};
        for (int i = 0; i < fields.length; i++) {
            EditText field = profile.findViewById(fields[i]);
            assertEquals(values[i], field.getText().toString());
            // Each field must also be disabled; that is what read-only means in this test.
            assertFalse(field.isEnabled());
        }
    }

    @Test
    public void profileShowsTheStoredPhotoWhenTheAccountHasNone() throws Exception {
        Fixture.freshApp();
        Fixture.signIn();
        File photo = new File(Fixture.app().getCacheDir(), "photo.png");
        Files.write(photo.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAIAAAASFvFNAAAAEElEQVR4nGP4z8AAQQxwFgBB0gX7h/C5SAAAAABJRU5ErkJggg=="));
        // Pointing every profile row's photoUrl at the local file makes the screen load this
        // stored photo, not one taken from the signed-in account.
        Fixture.db().execSQL("UPDATE profile SET photoUrl = ?", new Object[]{Uri.fromFile(photo).toString()});

        ProfileActivity profile = Fixture.start(ProfileActivity.class);
        ImageView picture = profile.findViewById(R.id.uImgImageProfile);
        // Picasso decodes on threads of its own and hands its results over 200 ms apart.
        for (int i = 0; i < 50 && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() != 3; i++) {
            // Each round gives background threads 100 ms and the main looper 250 ms, for at most
            // 50 rounds; the loop ends early once the bitmap is 3 wide, so a decode that never
            // lands fails at the assert below instead of hanging.
            Fixture.idleFor(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertEquals(3, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void myReferralListsTheReferralsAndSharesTheLink() {
        Fixture.freshApp();
        Fixture.signIn();
        MyReferralActivity referrals = Fixture.start(MyReferralActivity.class);
        RecyclerView list = referrals.findViewById(R.id.uRecyclerMyReferral);
        // Two rows come from the referrals present at sign-in, and the progress bar must be gone
        // once they are in.
        assertEquals(2, list.getChildCount());
        assertEquals(View.GONE, referrals.findViewById(R.id.uProgressBarMyReferral).getVisibility());
        // Writing a third referral must reach the open list without reopening the screen, taking
        // the count from 2 to 3.
        Fixture.write("MyReferral/r3", Collections.singletonMap("photoUrl", "http://127.0.0.1/images/friend3.png"));
        assertEquals(3, list.getChildCount());

        referrals.findViewById(R.id.uFabMyReferralShare).performClick();
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does, so the text
        // is read from the wrapped one.
        Intent send = shadowOf(referrals).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text must end with a newline and then the store link whose referrer parameter
        // is 43210.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttps://play.google.com/store/apps/details?id=com.velritor.bitwallet&referrer=43210"));
    }

    @Test
    public void notificationsShowTheBuiltInRowsThenTheDatabaseEntries() {
        Fixture.freshApp();
        Fixture.signIn();
        // Only create and visible run here, so the list shows what the screen puts in before start
        // and resume.
        ActivityController<NotificationActivity> controller = Robolectric.buildActivity(NotificationActivity.class).create().visible();
        Fixture.idle();
        View list = controller.get().findViewById(R.id.mRecyclerNotification);
        assertEquals("Your turn to add more in database and Your turn to add more in database\nPlease, Listen more carefully\n",
                Fixture.screenText(list));

        // After start, postCreate and resume the list holds a different set of three rows, so
        // these later steps replace what create showed.
        controller.start().postCreate(null).resume();
        Fixture.idle();
        assertEquals("Welcome! Complete tasks to fill your wallet.\n"
                + "Daily checking money is added every day you open the app.\n"
                + "Invite your friends with your referral link.\n", Fixture.screenText(list));
    }

    @Test
    public void closedReferralAndNotificationScreensNoLongerFollowSignIns() {
        Fixture.freshApp();
        Fixture.signIn();
        ActivityController<MyReferralActivity> referrals = Robolectric.buildActivity(MyReferralActivity.class).setup();
        ActivityController<NotificationActivity> notifications = Robolectric.buildActivity(NotificationActivity.class).setup();
        Fixture.idle();
        RecyclerView referralList = referrals.get().findViewById(R.id.uRecyclerMyReferral);
        RecyclerView notificationList = notifications.get().findViewById(R.id.mRecyclerNotification);
        // Both screens are destroyed before their adapters are captured, so the later sign-in
        // happens with neither screen alive.
        referrals.pause().stop().destroy();
        notifications.pause().stop().destroy();
        RecyclerView.Adapter<?> referralsShown = referralList.getAdapter();
        RecyclerView.Adapter<?> notificationsShown = notificationList.getAdapter();

        Fixture.signIn();
        // assertSame checks that the second sign-in left each destroyed screen's adapter object in
        // place.
        assertSame(referralsShown, referralList.getAdapter());
        assertSame(notificationsShown, notificationList.getAdapter());
    }
}
