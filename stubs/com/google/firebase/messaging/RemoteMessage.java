// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging, not served here):
// one FCM message, read from the extras of the delivering Intent. Keys "gcm.notification.title" /
// "gcm.n.title" and "...body" make the notification part; every other key not starting with
// "google." or "gcm." (and not "from", "collapse_key", "message_type") is a data entry.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();
    private Notification notification;

    public RemoteMessage(Bundle extras) {
        String title = null;
        String body = null;
        boolean hasNotification = false;
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            String text = value == null ? null : String.valueOf(value);
            if (key.equals("gcm.notification.title") || key.equals("gcm.n.title")) {
                title = text;
                hasNotification = true;
            } else if (key.equals("gcm.notification.body") || key.equals("gcm.n.body")) {
                body = text;
                hasNotification = true;
            } else if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                    && !key.equals("collapse_key") && !key.equals("message_type") && text != null) {
                data.put(key, text);
            }
        }
        if (hasNotification) {
            notification = new Notification(title, body);
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    /** Null for a data-only message. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
