/*
 * Receives Firebase Cloud Messaging messages and turns each data payload into a device
 * notification. A non-empty payload first schedules the logging job in MyJobService. The numeric
 * "status" entry then picks which NativeNotification method builds the notification, and that same
 * status number is passed along with the title, message and any image or link URLs read from the
 * payload.
 */
package com.velritor.bitwallet.fcm;

import android.util.Log;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velritor.bitwallet.notification.NativeNotification;

public class MyMessagingService extends FirebaseMessagingService {

    private static final String hashTag = "MyMessagingService";

    public MyMessagingService() {
    }

    /**
     * Runs once for each incoming message. Every branch reads the payload map fresh by key, so an
     * absent key reaches NativeNotification as null.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);


        //Check if message contains a data payload
        if (remoteMessage.getData().size() > 0) {
            // The job is scheduled before the status is parsed, so it still runs for payloads that
            // go on to show no notification.
            scheduleJob();
        }
        remoteMessage.getNotification();
        Log.d(hashTag, "Message data payload: " + remoteMessage.getData());
        // Every notification needs a numeric "status" entry; a message without one shows none.
        int status;
        try {
            status = Integer.parseInt(remoteMessage.getData().get("status"));
        } catch (NumberFormatException e) {
            return;
        }

        // Example: a payload with status "9113" parses to 9113 and builds an image notification
        // with a Play Store link; "42", or any other unlisted number, falls to default and gives a
        // text-only one.
        switch (status) {
            // text notification
            case 9112:

                // title and message are declared in this first case but stay in scope for the
                // later cases of the same switch, which reassign them rather than redeclare them.
                String title = remoteMessage.getData().get("title");
                String message = remoteMessage.getData().get("message");
                new NativeNotification(this)
                        .sendNotificationText(title, message, status);
                break;

            // image notification
            case 9111:
                title = remoteMessage.getData().get("title");
                message = remoteMessage.getData().get("message");
                String imageUrl = remoteMessage.getData().get("imageUrl");
                new NativeNotification(this)
                        .sendNotificationImage(title, message, imageUrl, status);
                break;

            // image notification opening the Play Store
            case 9113:
                title = remoteMessage.getData().get("title");
                message = remoteMessage.getData().get("message");
                imageUrl = remoteMessage.getData().get("imageUrl");
                String linkUrl = remoteMessage.getData().get("linkUrl");

                new NativeNotification(this)
                        .sendNotificationImagePlayStore(title, message, imageUrl, linkUrl,status);
                break;
            // image notification opening the browser
            case 9114:
                title = remoteMessage.getData().get("title");
                message = remoteMessage.getData().get("message");
                imageUrl = remoteMessage.getData().get("imageUrl");
                linkUrl = remoteMessage.getData().get("linkUrl");

                new NativeNotification(this)
                        .sendNotificationImageBrowser(title, message, imageUrl, linkUrl,status);
                break;

            default:
                title = remoteMessage.getData().get("title");
                message = remoteMessage.getData().get("message");
                new NativeNotification(this).sendNotificationOnlyText(title, message, status);
                break;
        }
    }


    public void sendNotification(String messageTitle, String messageBody) {

    }

    /**
     * Builds a job with the Google Play driver, targeting MyJobService under a fixed tag, and
     * hands it to the dispatcher; no trigger or constraints are set on the builder.
     */
    private void scheduleJob() {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));

        Job myJob = dispatcher.newJobBuilder()
                .setService(MyJobService.class) //the JobService that will be called
                .setTag("my-job-tag")// uniquely identifies the job
                .build();

        dispatcher.schedule(myJob);
    }

    private void handleNow() {
        Log.d(hashTag, "Short lived task is done.");

    }
}
