/*
 * Posts Android status-bar notifications through one shared instance that init must configure
 * first: it stores the context, registers two channels and makes a main-thread handler, and the
 * setters then supply icons and tap targets. The sendNotification overloads fill a
 * NotificationContent and build it with NotificationCompat on a chosen channel.
 * sendNotificationInboxStyle queues the five newest messages and, one second after the last call,
 * posts them as one summary under id 0. showNotification builds with the platform builder and
 * routes tap and dismiss to NotificationBroadcast, whose click handling calls back into
 * messageClick. Ids kept in mIdList can be cancelled together.
 */
package com.obtafen.coreManager.notifycation;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.talbelia.fastdev.ContextHolder;
import com.talbelia.fastdev.utils.AppInfoUtil;
import com.talbelia.fastdev.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("unused")
public class AppNotificationHelper {

    public static final String NOTIFYMESSAGE_CHANNEL_ID = "MESSAGE_CHANNEL";

    /**
     * Registered with IMPORTANCE_HIGH in createNotificationChannels, while the message channel
     * gets IMPORTANCE_DEFAULT.
     */
    public static final String NOTIFYCALL_CHANNEL_ID = "NOTIFY_CHANNEL";

    private static final String NOTIFYMESSAGE_CHANNEL_NAME = "Messages";

    private static final String NOTIFYCALL_CHANNEL_NAME = "Notifys";

    public static final int TYPE_MESSAGE = 0;

    public static final int TYPE_OTHER = 0;


    /**
     * Holder idiom: the JVM creates INSTANCE once, when getInstance first touches this class, and
     * class initialisation makes that creation thread-safe.
     */
    private static class NotificationHelperHolder {

        private static final AppNotificationHelper INSTANCE = new AppNotificationHelper();

    }


    public static AppNotificationHelper getInstance() {

        return NotificationHelperHolder.INSTANCE;

    }


    /**
     * Set only by init, so every method that reads it needs init to have run first.
     */
    private Context mContxt = null;

    private String mPackageName = null;


    /**
     * Resource ids, 0 until setNotifycationIcon is called; sendNotification hands them straight to
     * the builder and to BitmapFactory.decodeResource.
     */
    private int smallIcon;
    private int largeIcon;


    /**
     * Used by every overload of sendNotification that takes no PendingIntent; getDefaultIntent
     * throws while this is unset.
     */
    private PendingIntent defaultPendingIntent;

    /**
     * mainIntent and detailIntent are read only by messageClick when the process is alive, so both
     * must be set before a notification can be tapped.
     */
    private Intent mainIntent;

    private Intent detailIntent;


    public AppNotificationHelper init(Context context) {

        this.mContxt = context;

        this.mPackageName = context.getPackageName();

        // Must follow the assignment above, because createNotificationChannel gets the
        // NotificationManager from mContxt.
        createNotificationChannels();

        // Bound to the main looper so the Timer callback in sendNotificationInboxStyle can run
        // notifyMessagesInboxStyle on the UI thread.
        mUiHandler = new Handler(context.getMainLooper());

        return this;

    }


    /**
     * set notification icons
     */
    public AppNotificationHelper setNotifycationIcon(int iconId, int largeIcon) {

        this.smallIcon = iconId;
        this.largeIcon = largeIcon;
        return this;

    }


    /**
     * set default PendingIntent
     */
    public AppNotificationHelper setDefaultPendingIntent(Class<?> clz) {

        Intent intent = new Intent(mContxt, clz);

        Bundle bundle = new Bundle();

        intent.putExtras(bundle);

        if (Build.VERSION.SDK_INT >= 33) {

            // FLAG_IMMUTABLE or FLAG_MUTABLE must be given for PendingIntents from Android 12 (API
            // 31) onward.
            this.defaultPendingIntent = PendingIntent.getActivity(mContxt, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        } else {

            this.defaultPendingIntent = PendingIntent.getActivity(mContxt, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        }

        return this;

    }


    /**
     * set main activity Intent
     */
    public AppNotificationHelper setMainIntent(@NonNull Class<?> clz) {

        this.mainIntent = new Intent(mContxt, clz);

        return this;

    }


    public AppNotificationHelper setDetailIntent(@NonNull Class<?> clz) {

        this.detailIntent = new Intent(mContxt, clz);

        return this;

    }


    @SuppressLint("NewApi")
    private void createNotificationChannel(String id, String name, int importance) {

        // NotificationChannel exists only from API 26; older devices skip registration and
        // NotificationCompat ignores the channel id there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationChannel mChannel = new NotificationChannel(id, name, importance);

        mChannel.enableLights(true);

        mChannel.enableVibration(true);

        mChannel.setLightColor(Color.GREEN);

        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        NotificationManager mNotificationManager = (NotificationManager) mContxt.getSystemService(Context.NOTIFICATION_SERVICE);

        // Registering an id that already exists keeps its importance and the user's settings; only
        // the name and description can change.
        mNotificationManager.createNotificationChannel(mChannel);

    }


    /**
     * create all NotificationChannels
     */
    private void createNotificationChannels() {

        createNotificationChannel(NOTIFYMESSAGE_CHANNEL_ID, NOTIFYMESSAGE_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

        createNotificationChannel(NOTIFYCALL_CHANNEL_ID, NOTIFYCALL_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);

    }


    /**
     * Mutable holder for one notification's text and look: null fields are skipped when building,
     * and sendNotification may write a default style back into it.
     */
    public static class NotificationContent {

        public String title = null;

        public String content = null;

        public String subContent = null;

        public RemoteViews v = null;

        public NotificationCompat.Style style = null;

    }


    public void sendNotification(String channelId, int notificationId, PendingIntent pendingIntent, NotificationContent notificationContent) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContxt, channelId);

        if (notificationContent.title != null) {

            builder.setContentTitle(notificationContent.title);

        }

        if (notificationContent.content != null) {

            builder.setContentText(notificationContent.content);

        }

        // Unlike title and content, which are only null-checked, an empty subContent is skipped as
        // well.
        if (!TextUtils.isEmpty(notificationContent.subContent)) {

            builder.setSubText(notificationContent.subContent);

        }

        builder.setSmallIcon(smallIcon);

        //set notification pending intent
        builder.setContentIntent(pendingIntent);

        builder.setLargeIcon(BitmapFactory.decodeResource(mContxt.getResources(), largeIcon));

        if (notificationContent.v != null) {

            builder.setCustomContentView(notificationContent.v);

        }

        // Without an explicit style, long content still expands: content "hi" with style null
        // becomes BigTextStyle("hi"); with both null, setStyle receives null.
        if (notificationContent.style == null) {

            if (notificationContent.content != null) {

                notificationContent.style = new NotificationCompat.BigTextStyle().bigText(notificationContent.content);

            }

        }

        builder.setStyle(notificationContent.style);

        //Set whether this notification was automatically canceled when the user clicked it in the panel.
        builder.setAutoCancel(true);

        //Set the default notification options that will be used. The value of this property should be one or more of the DEFAULT_SOUND, DEFAULT_VIBRATE, DEFAULT_LIGHTS.
        builder.setDefaults(Notification.DEFAULT_ALL);

        // Priority matters only below API 26; from then on the channel's importance decides.
        builder.setPriority(Notification.PRIORITY_MAX);

        NotificationManager notificationManager = (NotificationManager) mContxt.getSystemService(Context.NOTIFICATION_SERVICE);

        // Posting again with the same id replaces the earlier notification instead of adding one.
        notificationManager.notify(notificationId, builder.build());

    }

    /**
     * Holds at most five entries, newest last; read and written only inside synchronized methods.
     */
    private List<NotificationContent> mNotificationContentList = new ArrayList<>();

    /**
     * Resets the inbox state so the next summary counts from one, and cancelAll also removes
     * notifications posted under ids other than 0.
     */
    public synchronized void clearNotification() {

        NotificationManager notificationManager = (NotificationManager) mContxt.getSystemService(Context.NOTIFICATION_SERVICE);

        mNotificationContentList.clear();

        notificationManager.cancel(0);

        mCount = 0;

        mNotificationContentList.clear();

        notificationManager.cancelAll();

    }


    /**
     * Lets the overloads without a PendingIntent fail loudly when setDefaultPendingIntent was
     * never called.
     */
    private PendingIntent getDefaultIntent() {

        if (this.defaultPendingIntent == null) {

            throw new RuntimeException("defaultPendingIntent can not null");

        }

        return this.defaultPendingIntent;

    }


    public void sendNotification(String channelId, int notificationId, String title, String content) {

        NotificationContent posnc = new NotificationContent();

        posnc.title = title;

        posnc.content = content;

        sendNotification(channelId, notificationId, getDefaultIntent(), posnc);

    }


    /**
     * A freshly seeded Random gives each call its own id, so these notifications usually pile up
     * rather than replace one another.
     */
    public void sendNotification(String title, String content) {

        NotificationContent posnc = new NotificationContent();

        posnc.title = title;

        posnc.content = content;

        sendNotification(NOTIFYMESSAGE_CHANNEL_ID, new Random(System.nanoTime()).nextInt(), getDefaultIntent(), posnc);

    }


    /**
     * Runs on the main thread via mNotifyRunnable and always posts under id 0, replacing the
     * previous summary. Example: entries [A:"hi", B:"yo"] with mCount 2 give title "New Message
     * from B", lines "A : hi" and "B : yo" and summary "2 new messages". After seven calls the
     * list holds five lines but the summary says 7. A single entry is posted as plain text.
     */
    private synchronized void notifyMessagesInboxStyle() {

        if (mNotificationContentList.size() == 0) {

            return;

        }

        NotificationContent posnc = mNotificationContentList.get(mNotificationContentList.size() - 1);

        String title = "New Message from " + posnc.title;

        if (mNotificationContentList.size() > 1) {

            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

            for (NotificationContent tmp : mNotificationContentList) {

                inboxStyle.addLine(tmp.title + " : " + tmp.content);

            }

            inboxStyle.setBigContentTitle(title);

            inboxStyle.setSummaryText(mCount + " new messages");

            posnc.style = inboxStyle;

            sendNotification(NOTIFYMESSAGE_CHANNEL_ID, 0, getDefaultIntent(), posnc);

        } else {

            sendNotification(NOTIFYMESSAGE_CHANNEL_ID, 0, title, posnc.content);

        }

    }


    private Handler mUiHandler;

    private TimerTask mTimerTask = null;

    private Timer mTimer = null;


    public synchronized void sendNotificationInboxStyle(String title, String content) {

        NotificationContent posnc = new NotificationContent();

        posnc.title = title;

        posnc.content = content;

        // With five entries stored, the sixth call drops index 0 first, so the list keeps the
        // newest five in arrival order.
        if (mNotificationContentList.size() >= 5) {

            mNotificationContentList.remove(0);

        }

        mNotificationContentList.add(posnc);

        mCount++;

        // Cancelling the earlier Timer drops its pending task, which debounces bursts: calls at 0,
        // 300 and 600 ms produce one post at about 1600 ms with mCount 3.
        if (this.mTimer != null) {

            this.mTimer.cancel();

            this.mTimer = null;

        }

        this.mTimer = new Timer();

        mTimerTask = new TimerTask() {
            @Override
            public void run() {

                mUiHandler.post(mNotifyRunnable);

            }
        };

        // The task runs on the Timer's own background thread, hence the hop to the main thread
        // through mUiHandler.
        this.mTimer.schedule(mTimerTask, 1000);

    }


    private Runnable mNotifyRunnable = new Runnable() {

        @Override
        public void run() {

            notifyMessagesInboxStyle();

        }

    };


    /**
     * Chooses how to open the message list when a notification is tapped, depending on whether the
     * app process is still running; both branches pass LaunchAction under EXTRA_BUNDLE.
     */
    public void messageClick(Context context) {

        if (SystemUtils.isAppAlive(context, AppInfoUtil.getPackageName(context))) {// 进程存活

            System.out.println("the app process is alive");

            // The first intent given to startActivities needs FLAG_ACTIVITY_NEW_TASK when the
            // context is not an Activity, as with the receiver context from NotificationBroadcast.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Bundle bundle = new Bundle();

            bundle.putString(NotificationBroadcast.LaunchAction, NotificationBroadcast.LaunchIntent_MessageListActivity_Action);

            detailIntent.putExtra(NotificationBroadcast.EXTRA_BUNDLE, bundle);

            // Array order builds the back stack: detailIntent opens on top, and Back returns to
            // mainIntent.
            context.startActivities(new Intent[]{mainIntent, detailIntent});

        } else {// 进程死亡
            System.out.println("the app process is dead,从luancher activity打开");
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(
                    AppInfoUtil.getPackageName(context));
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            Bundle bundle = new Bundle();
            bundle.putString(NotificationBroadcast.LaunchAction, NotificationBroadcast.LaunchIntent_MessageListActivity_Action);
            // Carries the same bundle as the alive branch, so whichever activity starts receives
            // the same LaunchAction.
            launchIntent.putExtra(NotificationBroadcast.EXTRA_BUNDLE, bundle);
            context.startActivity(launchIntent);
        }

    }


    /**
     * Wraps a broadcast to NotificationBroadcast carrying ACTION_CLICK; the request code is the
     * current time in milliseconds cut to int, so calls in different milliseconds get separate
     * PendingIntents.
     */
    public PendingIntent getClickPendingIntent(Context context, String message) {

        //创建点击消息的intent
        Intent clickIntent = new Intent();

        clickIntent.setClass(context, NotificationBroadcast.class);

        clickIntent.putExtra(NotificationBroadcast.EXTRA_KEY_MSG, message);

        clickIntent.putExtra(NotificationBroadcast.EXTRA_KEY_ACTION, NotificationBroadcast.ACTION_CLICK);

        PendingIntent pendingIntent;

        if (Build.VERSION.SDK_INT >= 33) {

            pendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), clickIntent, PendingIntent.FLAG_IMMUTABLE);

        } else {

            // FLAG_CANCEL_CURRENT cancels any existing PendingIntent that matches and creates a
            // new one in its place.
            pendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), clickIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        }

        return pendingIntent;

    }


    public PendingIntent getDismissPendingIntent(Context context, String message) {
        // 创建删除消息的Intent
        Intent dismissIntent = new Intent();

        dismissIntent.setClass(context, NotificationBroadcast.class);

        dismissIntent.putExtra(NotificationBroadcast.EXTRA_KEY_MSG, message);

        dismissIntent.putExtra(NotificationBroadcast.EXTRA_KEY_ACTION, NotificationBroadcast.ACTION_DISMISS);

        PendingIntent dismissPendingIntent;

        if (Build.VERSION.SDK_INT >= 33) {

            // Extras are ignored when PendingIntents are matched, so without the +1 a click and a
            // dismiss made in the same millisecond would share one PendingIntent.
            dismissPendingIntent = PendingIntent.getBroadcast(context, (int) (System.currentTimeMillis() + 1), dismissIntent, PendingIntent.FLAG_IMMUTABLE);

        } else {

            dismissPendingIntent = PendingIntent.getBroadcast(context, (int) (System.currentTimeMillis() + 1), dismissIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        }

        return dismissPendingIntent;

    }


    /**
     * Taken from ContextHolder when the singleton is first created, not in init; the clear and
     * remove methods below use it.
     */
    private Context context = ContextHolder.getContext();


    /**
     * Builds with the platform builder, posts under a random id, and attaches tap and delete
     * broadcasts by setting fields on the built Notification.
     */
    public void showNotification(Context context, String title, String content) {

        int id = new Random(System.nanoTime()).nextInt();

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification.Builder notificationBuilder = new Notification.Builder(context);

        // From API 26 a notification without a channel is not shown, so the builder is tied to the
        // message channel.
        if (Build.VERSION.SDK_INT >= 26) {

            String CHANNEL_ID = NOTIFYMESSAGE_CHANNEL_ID;

            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                    "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);

            mNotificationManager.createNotificationChannel(notificationChannel);

            notificationBuilder.setChannelId(CHANNEL_ID);

        }

        // The sound set on the builder applies only below API 26; from then on the channel's sound
        // is used.
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        notificationBuilder.setContentTitle(title)

                .setContentText(content)
                .setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis())
                //autocancel: 设置这个标志当用户单击面板就可以让通知将自动取消
                .setAutoCancel(true)
                //sound: 设置一个uri表示的声音资源
                .setSound(alarmSound)
                .setAutoCancel(true);

        android.app.Notification notification = notificationBuilder.build();

        PendingIntent clickPendingIntent = getClickPendingIntent(context, content);

        //deleteIntent：通知被删除的时候接收者接收到的intent，该intent包装在PendingIntent(广播)中
        notification.deleteIntent = getDismissPendingIntent(context, content);

        notification.contentIntent = clickPendingIntent;

        mNotificationManager.notify(id, notification);

    }


    // 用来储存每一个当前正在使用的通知id
    private List<Integer> mIdList = new ArrayList<Integer>();


    /**
     * Duplicates are kept; each added copy needs its own removal.
     */
    public void addNotificationId(int notificationId) {

        this.mIdList.add(notificationId);

    }


    /**
     * Removes only the first matching entry; an id not in the list, such as the -1 that
     * NotificationBroadcast falls back to, leaves it unchanged.
     */
    public void removeNotificationId(int notificationId) {

        for (int i = 0; i < mIdList.size(); i++) {

            if (notificationId == mIdList.get(i)) {

                mIdList.remove(i);

                break;

            }

        }

    }


    /**
     * Clears only the bookkeeping list; notifications already shown stay visible.
     */
    public void removeAllNotificationId() {

        mIdList.clear();

    }


    /**
     * Exceptions are printed and swallowed, so a failed cancel never reaches the caller.
     */
    public void clearAllNotification() {

        try {

            // 清空所有通知
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            nm.cancelAll();

        } catch (Exception e) {

            e.printStackTrace();

        }

    }


    /**
     * Cancels each tracked id but keeps the list, so the ids stay until removeNotificationId or
     * removeAllNotificationId drops them.
     */
    public void removeActiveNotification() {

        if (!this.mIdList.isEmpty()) {

            try {

                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                for (int i = 0; i < this.mIdList.size(); i++) {

                    nm.cancel(this.mIdList.get(i));

                }

            } catch (Exception e) {

                e.printStackTrace();

            }

        }

    }


    public void removeNotificationById(int id) {

        try {

            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            nm.cancel(id);

        } catch (Exception e) {

            e.printStackTrace();

        }

    }


    // 收到的inbox消息数
    public static int mCount = 0;


}
