/*
 * Opens the contact form and the screens that only display content, and checks what each one shows
 * or stores. The contact test types into the form, taps send, and reads the ContactUs node back
 * through Fixture.read. It does this once after a blank message and once after a full one. The
 * info screens are checked through the text that the text helper collects from each activity's
 * content view.
 */
package com.velritor.bitwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velritor.bitwallet.activity.AboutUsActivity;
import com.velritor.bitwallet.activity.ContactUsActivity;
import com.velritor.bitwallet.activity.HelpActivity;
import com.velritor.bitwallet.activity.LuckySevenActivity;
import com.velritor.bitwallet.activity.OpenGiftsActivity;
import com.velritor.bitwallet.activity.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The small screens: the contact form, and those that only show their text.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void contactMessageIsStoredWithTheUserAndAnEmptyOneRefused() {
        Fixture.freshApp();
        Fixture.signIn();
        ContactUsActivity contact = Fixture.start(ContactUsActivity.class);
        ((TextView) contact.findViewById(R.id.uEdtContactMessage)).setText("   ");
        // A message made only of spaces must be refused like an empty one.
        contact.findViewById(R.id.uBtnContactSend).performClick();
        Fixture.idle();
        assertEquals("Please write your message", ShadowToast.getTextOfLatestToast());
        // Nothing may be stored for the refused message, so the node is still absent.
        assertNull(Fixture.read("ContactUs", JsonObject.class));

        ((TextView) contact.findViewById(R.id.uEdtContactName)).setText("Asha");
        ((TextView) contact.findViewById(R.id.uEdtContactEmailID)).setText("asha@example.org");
        ((TextView) contact.findViewById(R.id.uEdtContactMessage)).setText("My payment is pending");
        contact.findViewById(R.id.uBtnContactSend).performClick();
        Fixture.idle();
        assertEquals("Thank you, your message has been sent", ShadowToast.getTextOfLatestToast());
        assertTrue(contact.isFinishing());
        JsonObject messages = Fixture.read("ContactUs", JsonObject.class);
        // Exactly one message is stored under a key the test does not know, so it is taken as the
        // first entry.
        assertEquals(1, messages.size());
        JsonObject message = messages.entrySet().iterator().next().getValue().getAsJsonObject();
        assertEquals("My payment is pending", message.get("mContactedMessage").getAsString());
        assertEquals("asha@example.org", message.get("mContactedEmailID").getAsString());
        // Email, phone and uid come from the signed-in account, unlike the contact email typed
        // into the form.
        assertEquals(Fixture.EMAIL, message.get("mUserEmailID").getAsString());
        assertEquals(Fixture.PHONE, message.get("mUserPhoneNumber").getAsString());
        assertEquals(Fixture.uid(), message.get("mUserUid").getAsString());
    }

    @Test
    public void infoScreensOpenWithTheirText() {
        Fixture.freshApp();
        // Only the start of the Help and About texts is compared.
        assertTrue(text(Fixture.start(HelpActivity.class)).startsWith("Help\n\u25cf Complete the tasks"));
        assertTrue(text(Fixture.start(AboutUsActivity.class)).startsWith("About us\n\u25cf We pay you"));
        assertEquals("Lucky Seven\nThis feature is under development\n", text(Fixture.start(LuckySevenActivity.class)));
        // Open Gifts shows nothing but the app name.
        assertEquals(Fixture.app().getString(R.string.app_name) + "\n", text(Fixture.start(OpenGiftsActivity.class)));

        VideoActivity video = Fixture.start(VideoActivity.class,
                new Intent(Fixture.app(), VideoActivity.class).putExtra("VIDEOID", "abc123"));
        WebView player = video.findViewById(R.id.uWebViewVideo);
        // The VIDEOID extra is placed into a YouTube watch URL, and the message view is hidden
        // while the player shows.
        assertEquals("https://www.youtube.com/watch?v=abc123", shadowOf(player).getLastLoadedUrl());
        assertEquals(View.GONE, video.findViewById(R.id.uTxtVideoMessage).getVisibility());

        // Without the extra, the player is hidden and only the message is shown.
        VideoActivity none = Fixture.start(VideoActivity.class);
        assertEquals("This video is not available\n", text(none));
        assertEquals(View.GONE, none.findViewById(R.id.uWebViewVideo).getVisibility());
    }

    private static String text(Activity screen) {
        // android.R.id.content holds the activity's own layout, so window decor outside it is left
        // out of the text.
        return Fixture.screenText(screen.findViewById(android.R.id.content));
    }
}
