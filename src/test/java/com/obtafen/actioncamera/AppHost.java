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
