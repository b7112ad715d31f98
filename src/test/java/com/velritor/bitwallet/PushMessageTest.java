/*
 * Feeds data messages to MyMessagingService by starting it with an intent that carries status,
 * title, message, imageUrl and an optional linkUrl. It then checks the notifications that get
 * posted and the job service that is started. receive builds and delivers one message and drains
 * background work. assertPosted checks a notification's title, text and tap target. Notifications
 * are looked up by id, and the tests expect the id to equal the numeric status.
 */
package com.velritor.bitwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.velritor.bitwallet.activity.MainActivity;
import com.velritor.bitwallet.fcm.MyJobService;
import com.velritor.bitwallet.fcm.MyMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Push messages: each status posts its kind of notification under the status as id, and every
 * data message schedules MyJobService, which runs at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * Every message carries this imageUrl, and the tests expect the picture never to load.
     */
    private static final String PICTURE = "https://127.0.0.1:1/offer.png";

    @Test
    public void eachStatusPostsItsNotification() {
        Fixture.freshApp();
        // Statuses 9111 to 9114 each select their own kind of notification; 42 stands for any
        // other numeric status.
        receive("9112", "Bonus", "Double coins today", null);
        receive("9111", "New offer", "See the picture", null);
        receive("9113", "Rate us", "Five stars?", "market://details?id=com.velritor.bitwallet");
        receive("9114", "Our blog", "Read the news", "http://blog.example/news");
        receive("42", "Hello", "A plain line", null);

        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                Fixture.app().getSystemService(Context.NOTIFICATION_SERVICE));
        // Five messages with distinct statuses give five distinct ids, so none of them replaces
        // another.
        assertEquals(5, notifications.size());
        assertPosted(notifications.getNotification(9112), "Bonus", "Double coins today", null);
        // Status 9112 must also carry its message as the expanded big text.
        assertEquals("Double coins today",
                notifications.getNotification(9112).extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // the picture cannot be fetched here: posted without it
        assertPosted(notifications.getNotification(9111), "New offer", "See the picture", null);
        assertNull(notifications.getNotification(9111).extras.get(Notification.EXTRA_PICTURE));
        assertPosted(notifications.getNotification(9113), "Rate us", "Five stars?",
                "market://details?id=com.velritor.bitwallet");
        assertPosted(notifications.getNotification(9114), "Our blog", "Read the news", "http://blog.example/news");
        assertPosted(notifications.getNotification(42), "Hello", "A plain line", null);
    }

    @Test
    public void messageWithoutStatusShowsNothing() {
        Fixture.freshApp();
        // A null status is put as a null extra, and the service must then post nothing at all.
        receive(null, "Hello", "No status", null);

        assertEquals(0, shadowOf((NotificationManager)
                Fixture.app().getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void dataMessageRunsTheJob() {
        Fixture.freshApp();
        receive("9112", "Bonus", "Double coins today", null);

        // The job is started as a service on the application, so it is taken from the app's queue
        // of started services.
        Intent job = shadowOf(Fixture.app()).getNextStartedService();
        assertEquals(MyJobService.class.getName(), job.getComponent().getClassName());
        // Robolectric only records started services; building and starting this one here runs the
        // job so its log line can be checked.
        Robolectric.buildService(MyJobService.class, job).create().startCommand(0, 1);
        assertEquals("Performing long running task in scheduled job", ShadowLog.getLogsForTag("MyJobService").get(0).msg);
    }

    /** The push arrives: the messaging service is started with the data message's entries. */
    private static void receive(String status, String title, String message, String linkUrl) {
        Intent push = new Intent(Fixture.app(), MyMessagingService.class)
                .putExtra("status", status).putExtra("title", title).putExtra("message", message)
                .putExtra("imageUrl", PICTURE);
        // linkUrl is put only when given, so a message without a link has no such extra rather
        // than a null one.
        if (linkUrl != null) push.putExtra("linkUrl", linkUrl);
        // startCommand with flags 0 and start id 1 delivers the intent as if the system had
        // started the service.
        Robolectric.buildService(MyMessagingService.class, push).create().startCommand(0, 1);
        Fixture.idle();
    }

    /** Title and text shown; a tap opens linkUrl, or the app where there is none. */
    private static void assertPosted(Notification notification, String title, String text, String linkUrl) {
        assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // Without a link, the tap intent must name MainActivity explicitly; with one, it must be
        // ACTION_VIEW on exactly that URI.
        if (linkUrl == null) {
            assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        } else {
            assertEquals(Intent.ACTION_VIEW, tap.getAction());
            assertEquals(linkUrl, tap.getDataString());
        }
    }
}
