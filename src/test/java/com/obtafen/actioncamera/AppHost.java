package com.obtafen.actioncamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host's part that Robolectric leaves to the test: the services the app binds to. */
public final class AppHost {
    private AppHost() {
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
}
