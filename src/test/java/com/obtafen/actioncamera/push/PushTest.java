package com.obtafen.actioncamera.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obtafen.actioncamera.AppHost;
import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.main.MainActivity;
import com.obtafen.actioncamera.ui.message.MessageListActivity;
import com.obtafen.coreManager.user.CameraUserManager;
import com.talbelia.apemancore.utils.MD5Util;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import server.cloud.CloudServer;

/** Registering for push, and what a pushed message does. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * One server for the whole class; accounts added here persist across its tests.
     */
    private static CloudServer cloud;

    @BeforeClass
    public static void server() throws Exception {
        cloud = AppHost.cloud();
        // The server stores the MD5 digest of the password, which is the form the login call
        // sends.
        cloud.addAccount("pia@example.com", MD5Util.md5Encode("secret12"), "US");
    }

    /** Without Play services the app registers with Umeng; signing in sends that token (push_type 5). */
    @Test
    public void signingInSendsThePushTokenToTheServer() {
        AppHost.signIn("pia@example.com", "secret12");
        String token = CameraUserManager.getDefault().getUmengToken();
        // The await below compares the server's record against this value, so the token must
        // already exist when sign-in finishes.
        assertFalse(token.isEmpty());
        // Push type 5 marks an Umeng token. Uploading is asynchronous, so this polls for up to 10
        // s.
        AppHost.await(() -> token.equals(cloud.pushToken("pia@example.com", 5)), 10000);
    }

    /**
     * With Play services the app registers with FCM: signing in sends the token Play services hands
     * out (push_type 2), and a later start opens the home screen and its Me tab.
     */
    @Test
    @Config(shadows = {AppHost.PlayServices.class, AppHost.FirebaseInstallationsServer.class})
    public void withPlayServicesTheFcmTokenGoesToTheServer() {
        // This account is added in this test only. Its nickname is checked on the Me tab below.
        CloudServer.Account account = cloud.addAccount("fay@example.com", MD5Util.md5Encode("secret12"), "US");
        // Set this before signing in, because sign-in uploads whichever token Play services hands
        // out at that moment.
        AppHost.playServicesToken("fcm-token-fay");
        AppHost.signIn("fay@example.com", "secret12");
        AppHost.await(() -> "fcm-token-fay".equals(cloud.pushToken("fay@example.com", 2)), 10000);

        MainActivity home = AppHost.openMeTab();
        assertEquals(account.nickname, ((TextView) home.findViewById(R.id.tv_user_nickname)).getText().toString());
    }

    /** FCM code 2000: a system notification; tapping it opens the home screen and the message list on top. */
    @Test
    public void aSystemMessageIsNotifiedAndItsTapOpensTheMessageList() {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.startServices();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent push = new Intent(app, FcmFirebaseMessageService.class)
                .putExtra("code", "2000").putExtra("msg", "Firmware 2.1 is out");
        // The extras play the FCM data payload: "code" picks the kind of message and "msg" becomes
        // the notification text.
        Robolectric.buildService(FcmFirebaseMessageService.class, push).create().startCommand(0, 1);

        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Exactly one notification; a second would mean the message was posted twice.
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals(app.getString(R.string.msg_title_system_notification), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Firmware 2.1 is out", notification.extras.getString(Notification.EXTRA_TEXT));

        // the system hands the tap to the receiver the notification names
        app.sendBroadcast(shadowOf(notification.contentIntent).getSavedIntent());
        // Runs the receiver so the activities it starts are queued before they are drained below.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> opened = new ArrayList<>();
        // Drains the started-activity queue until it returns null.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened.add(i.getComponent().getClassName());
        }
        // most recent first: the list opens on top of the home screen
        assertEquals(List.of(MessageListActivity.class.getName(), MainActivity.class.getName()), opened);
    }

    /** Umeng code 2017: an activity is notified with its page's address as sent, query and all. */
    @Test
    public void anActivityIsNotifiedWithItsAddress() throws Exception {
        // The query keeps its "&" unescaped, so it must reach the text unchanged.
        Application app = umengPush("u2", "2017",
                "{\"title\":\"Sale\",\"msg\":\"Two days only\",\"uri\":\"https://www.example.com/sale?id=7&lang=en\"}");

        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Sale", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        // The text is the message, a newline, then the address.
        assertEquals("Two days only\nhttps://www.example.com/sale?id=7&lang=en", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    /** Umeng code 2011: the "logged in elsewhere" dialog names the other phone and offers to log in again. */
    @Test
    public void aLoginElsewhereShowsItsDialog() throws Exception {
        // a phone's clock reads the date; Robolectric's starts near 0, inside the dialog's one-minute repeat guard
        ShadowSystemClock.advanceBy(Duration.ofMillis(Instant.now().toEpochMilli()));
        // Brand and model are joined as sent: "Pixel" + " 8" gives "Pixel 8", so the model's
        // leading space matters.
        Application app = umengPush("u1", "2011",
                "{\"device_type\":\"1\",\"phone_brand\":\"Pixel\",\"phone_model\":\" 8\",\"login_time\":1700000000}");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(text, text.contains("Pixel 8"));
        assertEquals(app.getString(R.string.action_relogin), ((TextView) dialog.findViewById(R.id.tv_left)).getText().toString());
    }

    /** With the home screen up, Umeng hands the app a custom message with this code and JSON. */
    private static Application umengPush(String id, String code, String custom) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a phone has one Application per process; this JVM makes one per test and the singleton keeps its first
        ReflectionHelpers.setField(MessageCenterManager.getInstance(), "context", app);
        AppHost.startServices();
        Robolectric.buildActivity(MainActivity.class).setup();
        // "custom" display type routes to the custom-message handler. The code rides in "extra"
        // and the JSON payload in body.custom.
        UMessage message = new UMessage(new JSONObject().put("msg_id", id).put("display_type", "custom")
                .put("body", new JSONObject().put("custom", custom)).put("extra", new JSONObject().put("code", code)));
        // Hands the message straight to the handler, with no network delivery.
        PushAgent.getInstance(app).getMessageHandler().handleMessage(app, message);
        // Runs posted work, such as notifications and dialogs, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }
}
