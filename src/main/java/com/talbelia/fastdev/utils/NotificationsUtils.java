package com.talbelia.fastdev.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the user allows this app to post notifications.
 */
public class NotificationsUtils {
    private NotificationsUtils() {
    }

    /**
     * Reads the app-level switch through the compat layer, so it can be called on any API level.
     */
    public static boolean check(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
