/*
 * Singleton that builds and posts Android notifications through NotificationCompat. init must run
 * first: it stores the context, creates a default-importance message channel and a high-importance
 * call channel, and makes a main-looper Handler. Icons and a default PendingIntent are set through
 * chained setters, and the title/content overload of sendNotification needs that default intent.
 * sendNotificationInList queues up to five recent messages and restarts a one-second timer on each
 * call, so a burst collapses into one inbox-style notification that notifyMessages posts on the
 * main thread. clearNotification cancels that notification and resets the queue and count.
 */
package com.talbelia.fastdev.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NotificationHelper {
    private static final String NOTIFYCALL_CHANNEL_NAME = "Notifys";
    public static final String NOTIFYCALL_CHANNEL_ID = "NOTIFY_CHANNEL";

    public static final int TYPE_OTHER = 0;
    /**
     * Holds at most five queued messages, oldest first; every method that touches it is
     * synchronized on this object.
     */
    private List<NotificationContent> mNotificationContentList = new ArrayList<>();

    private Context mContxt = null;
    /**
     * The timer thread posts mNotifyRunnable through this handler, so notifyMessages runs on the
     * main thread.
     */
    private Handler mUiHandler;

    private String mPackageName = null;
    private TimerTask mTimerTask = null;
    private Timer mTimer = null;
    public static final String NOTIFYMESSAGE_CHANNEL_ID = "MESSAGE_CHANNEL";
    private static final String NOTIFYMESSAGE_CHANNEL_NAME = "Messages";
    public static final int TYPE_MESSAGE=0;
    private static class NotificationHelperHolder{
        private static final NotificationHelper INSTANCE = new NotificationHelper();
    }
    public static NotificationHelper getInstance(){
        return NotificationHelperHolder.INSTANCE;
    }

    /**
     * Runs once the one-second quiet period after the last queued message ends.
     */
    private Runnable mNotifyRunnable = new Runnable() {
        @Override
        public void run() {
            notifyMessages();
        }
    };
    /**
     * Counts messages queued since the last clearNotification and is not capped at five, so the
     * summary can read "7 new messages" while only five lines are shown.
     */
    public static int mCount = 0;
    private int smallIcon;
    private int largeIcon;
    /**
     * Stays null until setDefaultPendingIntent runs; getDefaultIntent throws while it is null.
     */
    private PendingIntent defaultPendingIntent;

    /**
     * Every other method dereferences mContxt, so this must be called before them.
     */
    public void init(Context context) {
        this.mContxt = context;
        mPackageName = context.getPackageName();

        createNotificationChannels();
        mUiHandler = new Handler(context.getMainLooper());
    }
    public NotificationHelper setNotifycationIcon(@DrawableRes int smallIcon,@DrawableRes int largeIcon) {
        this.smallIcon = smallIcon;
        this.largeIcon = largeIcon;
        return this;
    }

    /**
     * Needs init first because the Intent is built from mContxt; uses request code 0 with an empty
     * Bundle, and FLAG_IMMUTABLE on Android M and later.
     */
    public NotificationHelper setDefaultPendingIntent(Class<?> clazz) {
        Intent intent=new Intent(mContxt,clazz);
        Bundle  bundle=new Bundle();
        intent.putExtras(bundle);
        defaultPendingIntent= PendingIntent.getActivity(mContxt, 0,
                intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        return this;
    }
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        // Channels exist only from Android O; below that nothing is created and the builder
        // ignores the channel id.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationChannel channel = new NotificationChannel(channelId,
                channelName, importance);
        channel.enableLights(true);
        channel.enableVibration(true);
        channel.setLightColor(Color.GREEN);
        // Private visibility hides the notification's contents on a secure lock screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager notificationManager = (NotificationManager) mContxt.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    private void createNotificationChannels() {
        createNotificationChannel(NOTIFYMESSAGE_CHANNEL_ID, NOTIFYMESSAGE_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        createNotificationChannel(NOTIFYCALL_CHANNEL_ID, NOTIFYCALL_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * A null title or content is left unset, and subtext is set only when non-empty. Posting again
     * with the same notifyId replaces the earlier notification.
     */
    public void sendNotification(String CHANNEL_ID, int notifyId, PendingIntent pendingIntent, NotificationContent notificationContent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContxt,CHANNEL_ID);
        if(notificationContent.title!=null) {
            builder.setContentTitle(notificationContent.title);
        }
        if(notificationContent.content!=null) {
            builder.setContentText(notificationContent.content);
        }
        if (!TextUtils.isEmpty(notificationContent.subContent)) {
            builder.setSubText(notificationContent.subContent);
        }
        builder.setSmallIcon(smallIcon);
        builder.setContentIntent(pendingIntent);
        builder.setLargeIcon( BitmapFactory.decodeResource(mContxt.getResources(), largeIcon));
        if (notificationContent.v != null) {
            builder.setCustomContentView(notificationContent.v);
        }
        // Writes a BigTextStyle into the caller's object so long content can expand; a style
        // already set, such as the inbox style, is kept.
        if (notificationContent.style == null&&notificationContent.content!=null) {
            notificationContent.style = new NotificationCompat.BigTextStyle().bigText(notificationContent.content);
        }
        builder.setStyle(notificationContent.style);
        builder.setAutoCancel(true);
        // Defaults and priority take effect only before Android O; from O on, the channel's
        // importance governs.
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        NotificationManager notificationManager = (NotificationManager) mContxt.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifyId, builder.build());
    }

    /**
     * If a timer is still pending, it finds the list empty and posts nothing.
     */
    public synchronized  void clearNotification() {
        NotificationManager notificationManager = (NotificationManager) mContxt.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationContentList.clear();
        notificationManager.cancel(TYPE_MESSAGE);
        mCount = 0;
        mNotificationContentList.clear();
    }
    /**
     * Throws when setDefaultPendingIntent has not been called.
     */
    private PendingIntent getDefaultIntent() {
        if(defaultPendingIntent==null){
           throw new RuntimeException("defaultPendingIntent can not null");
        }
        return defaultPendingIntent;
    }

    public void sendNotification(String CHANNEL_ID,int notifyId,String title, String mContent) {
        NotificationContent notificationContent = new NotificationContent();
        notificationContent.title=title;
        notificationContent.content=mContent;
        sendNotification(CHANNEL_ID,notifyId, getDefaultIntent(), notificationContent);
    }

    /**
     * Example: with A, B and C queued and mCount 3, the title becomes "New Message from C", the
     * inbox lists A, B and C, and the summary says "3 new messages". With only A queued, the plain
     * overload posts "New Message from A" with A's content. Both paths use id TYPE_MESSAGE, so
     * each post replaces the previous one.
     */
    private synchronized void notifyMessages() {
        if (mNotificationContentList.size() == 0) {
            return;
        }
        // Despite its name, this is the most recently added entry.
        NotificationContent first = this.mNotificationContentList.get(mNotificationContentList.size() - 1);
        String title = "New Message from " + first.title ;
        if (mNotificationContentList.size()>1) {
            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
            for (NotificationContent notificationContent : mNotificationContentList) {
                style.addLine(notificationContent.title + " : " + notificationContent.content);
            }
            style.setBigContentTitle(title);
            style.setSummaryText(mCount + " new messages");
            first.style = style;

            sendNotification(NOTIFYMESSAGE_CHANNEL_ID, TYPE_MESSAGE, getDefaultIntent(), first);
        } else {
            sendNotification(NOTIFYMESSAGE_CHANNEL_ID, TYPE_MESSAGE, title, first.content);
        }
    }

    /**
     * When five entries are already held, a sixth message drops the oldest, so the list stays at
     * five. Cancelling and recreating the timer on each call pushes the post back one second, so
     * messages arriving less than a second apart produce a single notification.
     */
    public synchronized void sendNotificationInList(String title, String content) {

        NotificationContent notificationContent = new NotificationContent();
        notificationContent.title=title;
        notificationContent.content=content;

        if (this.mNotificationContentList.size() >= 5) {
            this.mNotificationContentList.remove(0);
        }
        this.mNotificationContentList.add(notificationContent);

        mCount++;

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mUiHandler.post(mNotifyRunnable);
            }
        };
        mTimer.schedule(mTimerTask, 1000);

    }


    /**
     * Plain holder: null fields are skipped by sendNotification, and a missing style is filled in
     * from content.
     */
    public static class NotificationContent {
        public String title=null;
        public String content=null;
        public String subContent=null;
        public RemoteViews v=null;
        public NotificationCompat.Style style=null;

    }
}
