package com.obtafen.actioncamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.installations.remote.FirebaseInstallationServiceClient;
import com.google.firebase.installations.remote.InstallationResponse;
import com.google.firebase.installations.remote.TokenResult;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import server.cloud.CloudServer;

/** The host's part that Robolectric leaves to the test: the services the app binds to. */
public final class AppHost {
    /**
     * One server for every test class in this JVM, because the app reads the host settings only
     * when it starts.
     */
    private static CloudServer cloud;

    private AppHost() {
    }

    /**
     * The app's cloud server on loopback, and the setting that points the app at it. The app reads
     * the setting when it starts, so a test class calls this from @BeforeClass.
     */
    public static CloudServer cloud() throws java.io.IOException {
        if (cloud == null) {
            // Port 0 lets the system pick a free port; baseUrl carries the port it chose.
            cloud = CloudServer.start(0);
            System.setProperty("app.server.host", cloud.baseUrl());
            // it answers Google's token and user-info calls too
            System.setProperty("app.google.host", cloud.baseUrl());
        }
        return cloud;
    }

    /**
     * What Android starts with the app and Robolectric leaves out: the providers the manifest declares
     * (Firebase's init provider sets up the default FirebaseApp), and FileDownloader's service, which
     * Android would run in its own process; here it runs in the test's.
     */
    public static void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            // Each provider is created with its manifest info, so its authority matches the
            // manifest. A provider class missing from the classpath fails the test.
            for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // The service's binder is registered for bindService, so the app's bind gets it in this
        // process instead of a separate one.
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent)
                .create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), binder);
    }

    /** The phone has Google Play services (Robolectric has none): GoogleApiAvailability answers 0. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    /**
     * Google's Firebase installations server (firebaseinstallations.googleapis.com, not reached from
     * a test), which FirebaseInstanceId asks before each token: it registers the installation.
     */
    @Implements(FirebaseInstallationServiceClient.class)
    public static class FirebaseInstallationsServer {
        @Implementation
        protected InstallationResponse createFirebaseInstallation(String apiKey, String fid, String projectId, String appId, String iidToken) {
            // The fid the client sent is echoed back, so the client keeps its own installation id.
            // The tokens are fixed strings.
            return InstallationResponse.builder().setFid(fid).setRefreshToken("fis-refresh").setResponseCode(InstallationResponse.ResponseCode.OK)
                    .setAuthToken(TokenResult.builder().setToken("fis-auth").setTokenExpirationTimestamp(604800)
                            .setResponseCode(TokenResult.ResponseCode.OK).build()).build();
        }
    }

    /**
     * Play services' token service, which FCM binds to (com.google.android.c2dm.intent.REGISTER in
     * com.google.android.gms, version 12 and later) and asks through a Messenger: it hands out this token.
     */
    public static void playServicesToken(String token) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.versionCode = 12451000;
        // Installed before the bind is registered, so a lookup of com.google.android.gms finds the
        // package.
        shadowOf(app.getPackageManager()).installPackage(gms);
        // The handler runs on the main looper, so replies only go out when a test idles it.
        Messenger service = new Messenger(new Handler(Looper.getMainLooper(), request -> {
            Bundle data = new Bundle();
            data.putString("registration_id", token);
            // The request's arg1 goes back as the reply's arg1, so the asker can match the reply
            // to its request.
            Message reply = Message.obtain(null, 0, request.arg1, 0);
            reply.getData().putBundle("data", data);
            try {
                request.replyTo.send(reply);
            } catch (RemoteException e) {
                throw new AssertionError(e);
            }
            return true;
        }));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "TokenService"), service.getBinder());
    }

    /** Android's media provider (Robolectric runs none); Robolectric drops it after each test, so call it per test. */
    public static server.media.MediaStoreProvider mediaStore() {
        // Registered under MediaStore's authority, so the app's MediaStore queries reach it.
        return Robolectric.setupContentProvider(server.media.MediaStoreProvider.class, android.provider.MediaStore.AUTHORITY);
    }

    /** The app started to its home screen, on the Me tab. */
    public static com.obtafen.actioncamera.ui.main.MainActivity openMeTab() {
        startServices();
        com.obtafen.actioncamera.ui.main.MainActivity home =
                Robolectric.buildActivity(com.obtafen.actioncamera.ui.main.MainActivity.class).setup().get();
        ((android.view.ViewGroup) ((android.view.ViewGroup) home.findViewById(R.id.mTab)).getChildAt(0)).getChildAt(2).performClick();
        // The page switch is posted work, which only runs when the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * A fresh install's home screen (the user store outlives a test in this JVM, not on a phone),
     * signed in on the login screen opened from its Me tab; returns the home screen.
     */
    public static com.obtafen.actioncamera.ui.main.MainActivity signIn(String email, String password) {
        // Cleared so that a sign-in from an earlier test in this JVM does not carry over.
        com.obtafen.coreManager.user.CameraUserManager.getDefault().clear();
        com.obtafen.actioncamera.ui.main.MainActivity home = openMeTab();
        home.findViewById(R.id.row_user_account).performClick();
        // Built from the intent the home screen started, as Android would start it.
        android.app.Activity login = Robolectric.buildActivity(
                com.obtafen.actioncamera.ui.acount.activity.LoginActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((android.widget.TextView) login.findViewById(R.id.et_account)).setText(email);
        ((android.widget.TextView) login.findViewById(R.id.et_passwd)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        // The cloud server answers on another thread, so the looper runs until login finishes
        // itself, for up to 20 s.
        await(login::isFinishing, 20000);
        return home;
    }

    /** The phone's shared storage has room (Robolectric's StatFs reports 0 free bytes for paths nobody registered). */
    public static void freeStorage() {
        // Without registered stats, StatFs reports 0 free bytes for this path.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 262144, 131072, 131072);
    }

    /** Runs the main looper until done holds (network answers arrive on io threads); fails after timeoutMs. */
    public static void await(java.util.function.BooleanSupplier done, long timeoutMs) {
        // Wall clock, so the timeout holds however far a caller moves the looper's own clock.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Idled before each check, so callbacks posted from io threads run first. The check
            // runs at least once, even when timeoutMs is 0.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not done after " + timeoutMs + " ms");
            }
            try {
                // The short sleep gives io threads time to post without spinning the CPU.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
