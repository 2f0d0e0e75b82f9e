/*
 * Receives the broadcasts behind AppNotificationHelper's tap and dismiss PendingIntents. Each one
 * removes the notification id it carries from the helper's tracked list, and a tap also opens the
 * app through messageClick, while a dismissal does nothing more.
 */
package com.obtafen.coreManager.notifycation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 处理通知栏消息的点击和删除
 */

public class NotificationBroadcast extends BroadcastReceiver {

    private static final String TAG = NotificationBroadcast.class.getName();
    /**
     * 跳转页面intent，bundle接收 LaunchAction KEY
     */
    public static final String LaunchIntent_MessageListActivity_Action = "MessageListActivity_Action";
    public static final String LaunchAction = "LaunchAction";
    public static final String EXTRA_BUNDLE = "launchBundle";


    public static final String EXTRA_KEY_MSG = "MSG";
    public static final String EXTRA_KEY_ACTION = "ACTION";
    public static final String NOTIFICATION_ID = "NOTIFICATION_ID";//自定义常量，点击通知栏消息后，移除使用
    public static final String EXTRA_KEY_IS_ACTIVE_MSG = "EXTRA_KEY_IS_ACTIVE_MSG";

    /**
     * Default for both the action and the notification id when an intent lacks that extra.
     */
    public static final int EXTRA_ACTION_NOT_EXIST = -1;
    public static final int ACTION_CLICK = 10;
    public static final int ACTION_DISMISS = 11;

    public NotificationBroadcast() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "NotificationBroadcast onReceive");
        intent.getStringExtra(EXTRA_KEY_MSG);
        int action = intent.getIntExtra(EXTRA_KEY_ACTION, EXTRA_ACTION_NOT_EXIST);
        // Intents from getClickPendingIntent and getDismissPendingIntent carry no NOTIFICATION_ID,
        // so for them this is -1.
        int notificationId = intent.getIntExtra(NOTIFICATION_ID, EXTRA_ACTION_NOT_EXIST);
        intent.getBooleanExtra(EXTRA_KEY_IS_ACTIVE_MSG, false);
        // 把对应通知id删除
        AppNotificationHelper.getInstance().removeNotificationId(notificationId);

        // Only ACTION_CLICK opens the app; ACTION_DISMISS and a missing action stop after the id
        // removal.
        if (action == ACTION_CLICK) {

            AppNotificationHelper.getInstance().messageClick(context);

        }
    }

}
