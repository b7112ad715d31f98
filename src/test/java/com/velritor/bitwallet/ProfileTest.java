package com.velritor.bitwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.velritor.bitwallet.activity.MyReferralActivity;
import com.velritor.bitwallet.activity.NotificationActivity;
import com.velritor.bitwallet.activity.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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

        int[] fields = {R.id.uEdtName, R.id.uEdtEmailID, R.id.uEtInfoPhoneNumber};
        String[] values = {"asha.verma", Fixture.EMAIL, Fixture.PHONE};
        for (int i = 0; i < fields.length; i++) {
            EditText field = profile.findViewById(fields[i]);
            assertEquals(values[i], field.getText().toString());
            assertFalse(field.isEnabled());
        }
    }

    @Test
    public void myReferralListsTheReferralsAndSharesTheLink() {
        Fixture.freshApp();
        Fixture.signIn();
        MyReferralActivity referrals = Fixture.start(MyReferralActivity.class);
        RecyclerView list = referrals.findViewById(R.id.uRecyclerMyReferral);
        assertEquals(2, list.getChildCount());
        assertEquals(View.GONE, referrals.findViewById(R.id.uProgressBarMyReferral).getVisibility());
        Fixture.write("MyReferral/r3", Collections.singletonMap("photoUrl", "http://127.0.0.1/images/friend3.png"));
        assertEquals(3, list.getChildCount());

        referrals.findViewById(R.id.uFabMyReferralShare).performClick();
        Intent send = shadowOf(referrals).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttps://play.google.com/store/apps/details?id=com.velritor.bitwallet&referrer=43210"));
    }

    @Test
    public void notificationsShowTheBuiltInRowsThenTheDatabaseEntries() {
        Fixture.freshApp();
        Fixture.signIn();
        ActivityController<NotificationActivity> controller = Robolectric.buildActivity(NotificationActivity.class).create().visible();
        Fixture.idle();
        View list = controller.get().findViewById(R.id.mRecyclerNotification);
        assertEquals("Your turn to add more in database and Your turn to add more in database\nPlease, Listen more carefully\n",
                Fixture.screenText(list));

        controller.start().postCreate(null).resume();
        Fixture.idle();
        assertEquals("Welcome! Complete tasks to fill your wallet.\n"
                + "Daily checking money is added every day you open the app.\n"
                + "Invite your friends with your referral link.\n", Fixture.screenText(list));
    }
}
