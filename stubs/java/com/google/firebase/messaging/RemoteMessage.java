/*
 * Plain stand-in for Firebase Cloud Messaging's message: a data map; it has no notification part.
 */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> mData;

    public RemoteMessage(Map<String, String> data) {
        mData = data;
    }

    public Map<String, String> getData() {
        return mData;
    }

    public Notification getNotification() {
        return null;
    }

    public static class Notification {

        private Notification() {
        }
    }
}
