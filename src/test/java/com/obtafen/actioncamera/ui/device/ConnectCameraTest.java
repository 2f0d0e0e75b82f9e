/*
 * Tests the Device tab's search, password join and connection watching against one
 * Hi3559CameraServer shared by the whole class and the CameraWifi shadow of WifiManager. setUp
 * clears DevConnectManager, makes the camera answer again, fills the air with a home network and
 * the camera's network, grants the location and WiFi permissions, and starts the services. Screens
 * are built through start, which records their controllers so tearDown can end them. openSearch
 * and openPasswordScreen walk from MainActivity through the guide to the search and password
 * screens, using next to check each started intent before building its activity.
 */
package com.obtafen.actioncamera.ui.device;

import static com.obtafen.actioncamera.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.actioncamera.AppHost;
import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.device.activity.ConnectHelpActivity;
import com.obtafen.actioncamera.ui.device.activity.MatchDevGuideCoreActivity;
import com.obtafen.actioncamera.ui.device.activity.MatchingDevWithPasswdCoreActivity;
import com.obtafen.actioncamera.ui.device.activity.SeachDeviceCoreActivity;
import com.obtafen.actioncamera.ui.main.MainActivity;
import com.obtafen.actioncamera.ui.user.activity.SupportDeviceActivity;
import com.obtafen.actioncamera.ui.user.activity.SupportDeviceVersionActivity;
import com.obtafen.coreManager.connectManager.DevConnectManager;

import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.camera.Hi3559CameraServer;

/**
 * The Device tab finds the camera's WiFi, joins it with its password and watches the connection.
 * The class runs in a Robolectric sandbox of its own (the otherwise unused instrumented package sets it
 * apart), as the app runs in a new process on a phone: DevConnectManager and the WiFi receiver are
 * process-wide and keep the first Application and WifiManager they meet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraWifi.class, instrumentedPackages = "com.obtafen.actioncamera.ui.device.own_sandbox")
public class ConnectCameraTest {
    private static Hi3559CameraServer camera;
    /**
     * Controllers in the order their screens were started; tearDown walks this list backwards.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Set by openSearch, or directly by tests that start at the main screen.
     */
    private MainActivity main;

    @BeforeClass
    public static void startCamera() throws Exception {
        camera = new Hi3559CameraServer(true);
        camera.start();
        System.setProperty("app.camera.host", camera.getHost());
    }

    @AfterClass
    public static void stopCamera() {
        camera.stop();
    }

    @Before
    public void setUp() {
        // the connection state lives as long as the process: each test starts as a new process does
        DevConnectManager.Companion.getInstance().destroy();
        // A previous test may have stopped the camera answering.
        camera.setAnswering(true);
        CameraWifi.reset();
        // HomeNet is not a camera network and serves as the decoy the search must leave out. Each
        // access point's last argument is the DHCP server address that getDhcpInfo reports once
        // that network is joined.
        CameraWifi.inRange("HomeNet", "home-secret", "192.168.31.1");
        CameraWifi.inRange(camera.getWifiSsid(), camera.getWifiKey(), "192.168.0.1");
        // Grants the location and WiFi-state permissions that the scan and join paths need.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE);
        AppHost.startServices();
    }

    @After
    public void tearDown() {
        // runs what is still queued (ButterKnife re-enables clicks from the looper), then ends the screens
        shadowOf(Looper.getMainLooper()).idle();
        // Screens end last-started first, so a screen always ends before the one that opened it.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
    }

    @Test
    public void searchListsTheCameraNetworksOnly() {
        RecyclerView list = openSearch().findViewById(R.id.rv);
        // Two networks are in range but only one row is listed, because HomeNet is left out.
        assertEquals(1, list.getAdapter().getItemCount());
        TextView row = list.getChildAt(0).findViewById(R.id.tv_dev_name);
        assertEquals(camera.getWifiSsid(), row.getText().toString());
    }

    @Test
    public void joiningWithThePasswordConnectsTheCamera() {
        MatchingDevWithPasswdCoreActivity passwd = openPasswordScreen();
        ((TextView) passwd.findViewById(R.id.et_passwd)).setText(camera.getWifiKey());
        // CameraWifi joins only when the configured key equals the access point's key, so this
        // correct password should lead to a connection.
        passwd.findViewById(R.id.bt_connect).performClick();
        TextView status = main.findViewById(R.id.tv_connect_statu);
        // Waits for the main screen's status text to change, passing 10000 as the limit to await.
        await(() -> main.getString(R.string.camera_connected).equals(status.getText().toString()), 10000);
        assertEquals(camera.getWifiSsid(), CameraWifi.joined());
        assertEquals(main.getString(R.string.enter_camera), ((TextView) main.findViewById(R.id.viewActionConnection)).getText().toString());
        // Advances the looper clock three seconds so the success toast and the finishing of the
        // screen both run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(passwd.getString(R.string.tips_connect_success), ShadowToast.getTextOfLatestToast());
        assertTrue(passwd.isFinishing());
    }

    @Test
    public void aWrongOrEmptyPasswordIsRefused() {
        MatchingDevWithPasswdCoreActivity passwd = openPasswordScreen();
        TextView password = passwd.findViewById(R.id.et_passwd);
        View connect = passwd.findViewById(R.id.bt_connect);
        // With the password empty, the connect button starts disabled.
        assertFalse(connect.isEnabled());
        password.setText("wrong-key");
        assertTrue(connect.isEnabled());
        connect.performClick();
        // Each attempt goes through CameraWifi.join, which counts it; none can succeed with this
        // key, so the test only waits for at least two attempts.
        await(() -> CameraWifi.joinAttempts() >= 2, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // No network was joined, and the phone stays where it was.
        assertNull(CameraWifi.joined());
        assertEquals(passwd.getString(R.string.tips_m_connect_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(passwd.isFinishing());
        // The main screen still reports no camera after the failed attempt.
        assertEquals(main.getString(R.string.camera_isnot_connect), ((TextView) main.findViewById(R.id.tv_connect_statu)).getText().toString());
        password.setText("");
        assertFalse(connect.isEnabled());
    }

    @Test
    public void theCameraGoingAwayIsNoticedAndFoundAgain() {
        // The phone is on the camera's network before MainActivity exists; the state broadcast is
        // sticky, so receivers that register later still get it.
        CameraWifi.join(camera.getWifiSsid(), camera.getWifiKey());
        main = start(MainActivity.class, null);
        TextView status = main.findViewById(R.id.tv_connect_statu);
        await(() -> main.getString(R.string.camera_connected).equals(status.getText().toString()), 10000);

        // The camera stops answering first, and then its access point leaves the air; outOfRange
        // clears joined and announces a disconnect.
        camera.setAnswering(false);
        CameraWifi.outOfRange(camera.getWifiSsid());
        await(() -> main.getString(R.string.camera_isnot_connect).equals(status.getText().toString()), 10000);

        camera.setAnswering(true);
        // outOfRange removed the access point from the air, so it must be put back before join can
        // succeed.
        CameraWifi.inRange(camera.getWifiSsid(), camera.getWifiKey(), "192.168.0.1");
        CameraWifi.join(camera.getWifiSsid(), camera.getWifiKey());
        await(() -> main.getString(R.string.camera_connected).equals(status.getText().toString()), 10000);
    }

    @Test
    public void helpAndSupportedDevicesOpenFromTheDeviceTab() {
        // Checks two paths: the supported-devices list and its versions screen, then the guide's
        // help screen.
        main = start(MainActivity.class, null);
        main.findViewById(R.id.ll_enter_surport_devs).performClick();
        SupportDeviceActivity support = next(main, SupportDeviceActivity.class);
        support.findViewById(R.id.tv_dev_versions).performClick();
        next(support, SupportDeviceVersionActivity.class);

        main.findViewById(R.id.viewActionConnection).performClick();
        MatchDevGuideCoreActivity guide = next(main, MatchDevGuideCoreActivity.class);
        guide.findViewById(R.id.iv_right_root).performClick();
        ConnectHelpActivity help = next(guide, ConnectHelpActivity.class);
        // The first continue tap moves help to the page whose indicator reads "2" of "2".
        help.findViewById(R.id.bt_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(help.getString(R.string.indicator, "2", "2"), ((TextView) help.findViewById(R.id.tv_indicator)).getText().toString());
        // The second tap opens the system WiFi settings and finishes both help and the guide.
        help.findViewById(R.id.bt_continue).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(help).getNextStartedActivity().getAction());
        assertTrue(help.isFinishing() && guide.isFinishing());
    }

    /** Device tab → guide → search; Android's periodic scan then reports the networks in range. */
    private SeachDeviceCoreActivity openSearch() {
        main = start(MainActivity.class, null);
        main.findViewById(R.id.viewActionConnection).performClick();
        MatchDevGuideCoreActivity guide = next(main, MatchDevGuideCoreActivity.class);
        guide.findViewById(R.id.tv_auto_connect).performClick();
        SeachDeviceCoreActivity search = next(guide, SeachDeviceCoreActivity.class);
        RecyclerView list = search.findViewById(R.id.rv);
        // The app never starts a scan itself, so the test reports a finished scan and then waits
        // for rows.
        CameraWifi.scanDone();
        await(() -> list.getChildCount() > 0, 5000);
        return search;
    }

    /** ... → the camera's row in the search list → the password screen. */
    private MatchingDevWithPasswdCoreActivity openPasswordScreen() {
        SeachDeviceCoreActivity search = openSearch();
        ((RecyclerView) search.findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.fl_item).performClick();
        // The camera's row opens the password screen, which next checks and then builds.
        return next(search, MatchingDevWithPasswdCoreActivity.class);
    }

    /** The screen {@code from} started, which must be a {@code type}. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // Fails if the next started intent targets any class other than type, and otherwise builds
        // that screen from the intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the screen through create, start and resume. The controller is kept so
        // tearDown can end the screen, and idling runs whatever the screen posted while starting.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }
}
