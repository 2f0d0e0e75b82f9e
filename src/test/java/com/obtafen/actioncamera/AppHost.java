package com.obtafen.actioncamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.cloud.CloudServer;

/** The host's part that Robolectric leaves to the test: the services the app binds to. */
public final class AppHost {
    private static CloudServer cloud;

    private AppHost() {
    }

    /**
     * The app's cloud server on loopback, and the setting that points the app at it. The app reads
     * the setting when it starts, so a test class calls this from @BeforeClass.
     */
    public static CloudServer cloud() throws java.io.IOException {
        if (cloud == null) {
            cloud = CloudServer.start(0);
            System.setProperty("app.server.host", cloud.baseUrl());
            // it answers Google's token and user-info calls too
            System.setProperty("app.google.host", cloud.baseUrl());
        }
        return cloud;
    }

    /** Android would start FileDownloader's service in its own process; here it runs in the test's. */
    public static void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent)
                .create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), binder);
    }

    /** Android's media provider (Robolectric runs none); Robolectric drops it after each test, so call it per test. */
    public static server.media.MediaStoreProvider mediaStore() {
        return Robolectric.setupContentProvider(server.media.MediaStoreProvider.class, android.provider.MediaStore.AUTHORITY);
    }

    /**
     * A fresh install's home screen (the user store outlives a test in this JVM, not on a phone),
     * signed in on the login screen opened from its Me tab; returns the home screen.
     */
    public static com.obtafen.actioncamera.ui.main.MainActivity signIn(String email, String password) {
        com.obtafen.coreManager.user.CameraUserManager.getDefault().clear();
        startServices();
        com.obtafen.actioncamera.ui.main.MainActivity home =
                Robolectric.buildActivity(com.obtafen.actioncamera.ui.main.MainActivity.class).setup().get();
        ((android.view.ViewGroup) ((android.view.ViewGroup) home.findViewById(R.id.mTab)).getChildAt(0)).getChildAt(2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        home.findViewById(R.id.row_user_account).performClick();
        android.app.Activity login = Robolectric.buildActivity(
                com.obtafen.actioncamera.ui.acount.activity.LoginActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((android.widget.TextView) login.findViewById(R.id.et_account)).setText(email);
        ((android.widget.TextView) login.findViewById(R.id.et_passwd)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        await(login::isFinishing, 20000);
        return home;
    }

    /** The phone's shared storage has room (Robolectric's StatFs reports 0 free bytes for paths nobody registered). */
    public static void freeStorage() {
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 262144, 131072, 131072);
    }

    /** Runs the main looper until done holds (network answers arrive on io threads); fails after timeoutMs. */
    public static void await(java.util.function.BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not done after " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
