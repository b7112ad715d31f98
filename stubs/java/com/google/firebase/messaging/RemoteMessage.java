/*
 * Plain stand-in for Firebase Cloud Messaging's message: a data map and an optional notification
 * (title, body).
 */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> mData;
    private final Notification mNotification;

    public RemoteMessage(Map<String, String> data) {
        this(data, null, null);
    }

    /**
     * With neither title nor body there is no notification part.
     */
    public RemoteMessage(Map<String, String> data, String title, String body) {
        mData = data;
        mNotification = title == null && body == null ? null : new Notification(title, body);
    }

    public Map<String, String> getData() {
        return mData;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public static class Notification {

        private final String mTitle, mBody;

        Notification(String title, String body) {
            mTitle = title;
            mBody = body;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }
    }
}
