package com.velritor.bitwallet.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.velritor.bitwallet.R;
import com.velritor.bitwallet.activity.MainActivity;

import java.io.InputStream;
import java.net.URL;

/**
 * Posts the notifications that MyMessagingService builds from push messages. The status of the
 * message is the notification id, so a new message of the same kind replaces the last one.
 */
public class NativeNotification {

    private static final String CHANNEL_ID = "notification";
    private String hashTag = NativeNotification.class.getSimpleName();
    private Context mContext;

    public NativeNotification(Context context) {
        this.mContext = context;
    }

    /**
     * Long text that can be expanded; a tap opens the app.
     */
    public void sendNotificationText(String title, String message, int status) {
        NotificationCompat.Builder builder = getBuilder(title, message, getAppIntent())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        showNotification(builder, status);
    }

    /**
     * A picture below the text; a tap opens the app.
     */
    public void sendNotificationImage(String title, String message, String imageUrl, int status) {
        showNotification(setPicture(getBuilder(title, message, getAppIntent()), message, imageUrl), status);
    }

    /**
     * A picture below the text; a tap opens linkUrl, a market:// or Play Store link.
     */
    public void sendNotificationImagePlayStore(String title, String message, String imageUrl, String linkUrl, int status) {
        showNotification(setPicture(getBuilder(title, message, getLinkIntent(linkUrl)), message, imageUrl), status);
    }

    /**
     * A picture below the text; a tap opens linkUrl in the browser.
     */
    public void sendNotificationImageBrowser(String title, String message, String imageUrl, String linkUrl, int status) {
        showNotification(setPicture(getBuilder(title, message, getLinkIntent(linkUrl)), message, imageUrl), status);
    }

    /**
     * A single line of text; a tap opens the app.
     */
    public void sendNotificationOnlyText(String title, String message, int status) {
        showNotification(getBuilder(title, message, getAppIntent()), status);
    }

    private NotificationCompat.Builder getBuilder(String title, String message, Intent intent) {
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
    }

    private Intent getAppIntent() {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private Intent getLinkIntent(String linkUrl) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
    }

    /**
     * The picture is fetched here, on the caller's thread (the messaging service's worker thread).
     * If it cannot be fetched the notification is posted without it.
     */
    private NotificationCompat.Builder setPicture(NotificationCompat.Builder builder, String message, String imageUrl) {
        Bitmap bitmap = null;
        try {
            InputStream input = new URL(imageUrl).openStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
        } catch (Exception e) {
            Log.d(hashTag, "Image not loaded: " + e.getMessage());
        }
        if (bitmap != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(message));
        }
        return builder;
    }

    private void showNotification(NotificationCompat.Builder builder, int status) {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        notificationManager.notify(status, builder.build());
    }
}
