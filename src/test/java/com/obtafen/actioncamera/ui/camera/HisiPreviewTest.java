/*
 * Drives the HiSilicon camera's preview screen under Robolectric against a Hi3559CameraServer,
 * using new or old firmware. openPreview starts the server, joins its WiFi, goes from the Device
 * tab into CameraPreviewActivity and waits until the app's work mode matches the camera's. Tests
 * tap views found by search, then check the server's files and parameters, toasts and on-screen
 * texts. search looks in shown dialogs, newest first, and then in the preview, skipping hidden
 * views. Main-thread work runs through idle or later, which moves the looper clock, and waits poll
 * AppHost.await with a limit given per call.
 */
package com.obtafen.actioncamera.ui.camera;

import static com.obtafen.actioncamera.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.actioncamera.AppHost;
import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.camera.activity.CameraPreviewActivity;
import com.obtafen.actioncamera.ui.device.CameraWifi;
import com.obtafen.actioncamera.ui.main.MainActivity;
import com.obtafen.coreManager.connectManager.DevConnectManager;
import com.obtafen.coreManager.dataModel.KeyValueObject;
import com.obtafen.coreManager.hisi.Hi3559DevWorkingManager;
import com.obtafen.coreManager.hisi.Hi3559ParamsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

import server.camera.Hi3559CameraServer;

/** A HiSilicon camera's preview, shooting, settings and lost connection (new and old firmware). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraWifi.class)
public class HisiPreviewTest {
    /**
     * Controllers in start order (main, then preview), destroyed in reverse by tearDown.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Set by openPreview, which every test calls, so tearDown always has a camera to stop.
     */
    private Hi3559CameraServer camera;
    /**
     * The preview activity, whose window search falls back to when no shown dialog matches.
     */
    private Activity preview;

    @After
    public void tearDown() {
        // Runs pending main-thread work before the activities are torn down.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        camera.stop();
    }

    @Test
    public void photoModeAndTheShutterAddAPhotoOnTheCameraThenBurstSwitchesIt() {
        // true selects the new firmware; the old-firmware tests pass false or build the server
        // themselves.
        openPreview(true);
        tapMode(R.string.mode_normal_photo, "NormalPhoto");
        preview.findViewById(R.id.camera_button).performClick();
        await(() -> camera.getFiles().size() == 1, 10000);
        // The photo must lie in some folder under sd/DCIM and be named PHOT, then digits, then
        // .JPG.
        assertTrue(camera.getFiles().get(0).path.matches("sd/DCIM/.*/PHOT\\d+\\.JPG"));
        await(() -> {
            later(100); // the toast is posted a second after the camera's reply, which comes on an io thread
            return preview.getString(R.string.tips_photo_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
        }, 5000);
        // Set on the server alone, not through the app, so an 8M on screen must have been read
        // back from the camera after the switch.
        camera.setParameter("Burst", "Resolution", "8M");
        tapMode(R.string.mode_burst_photo, "Burst"); // soon after: the photo mode's menus may still be loading
        // the preview shows Burst's own resolution, not the single photo's
        await(() -> {
            later(100);
            return "8M".contentEquals(((TextView) preview.findViewById(R.id.tv_resolution)).getText());
        }, 5000);
    }

    @Test
    public void timerPhotoCountsDownOnTheScreen() {
        openPreview(true);
        tapMode(R.string.mode_timer_photo, "TimerPhoto");
        preview.findViewById(R.id.camera_button).performClick();
        await(() -> camera.getFiles().size() == 1, 10000);
        // A timer photo's path contains /TIME, unlike the PHOT name of a normal photo.
        assertTrue(camera.getFiles().get(0).path.contains("/TIME"));
        await(() -> find(R.id.tv_timer) != null, 5000);
        TextView countdown = (TextView) find(R.id.tv_timer);
        // The countdown starts at the camera's Self-Timer value with every S removed, so "3S"
        // would show as "3".
        assertEquals(camera.getParameter("TimerPhoto", "Self-Timer").replace("S", ""), countdown.getText().toString());
        await(() -> "1".contentEquals(countdown.getText()), 5000);
        // Once "1" shows, 1100 ms more of looper time lets the last tick pass, after which find
        // returns null because the view is gone or hidden.
        later(1100);
        assertNull(find(R.id.tv_timer));
    }

    @Test
    public void theShutterStartsAndStopsAVideo() {
        // With no tapMode, the shutter works in the mode the camera opened with, which the test
        // expects to record video.
        openPreview(false);
        View shutter = preview.findViewById(R.id.camera_button);
        shutter.performClick();
        await(camera::isRecording, 10000);
        await(() -> preview.findViewById(R.id.recordTimerView).getVisibility() == View.VISIBLE, 5000);
        shutter.performClick();
        await(() -> !camera.isRecording(), 10000);
        assertEquals(1, camera.getFiles().size());
        assertTrue(camera.getFiles().get(0).isVideo());
        // The timer is hidden with GONE once the stop is seen, not merely made invisible.
        await(() -> preview.findViewById(R.id.recordTimerView).getVisibility() == View.GONE, 5000);
    }

    @Test
    public void aRecordingStoppedOnTheCameraEndsOnTheScreenOnceTheCameraIsBack() throws java.io.IOException {
        openPreview(true);
        preview.findViewById(R.id.camera_button).performClick();
        await(camera::isRecording, 10000);
        View timer = preview.findViewById(R.id.recordTimerView);
        await(() -> timer.getVisibility() == View.VISIBLE, 5000);
        // The WiFi drops first, so the stop below happens while the app cannot reach the camera.
        CameraWifi.outOfRange(camera.getWifiSsid());
        new java.net.URL("http://" + camera.getHost() + "/cgi-bin/hi3510/record.cgi?-cmd=stop").openStream().close(); // its own button
        await(() -> text(preview.getString(R.string.tips_camera_lost_connect)) != null, 10000);
        // The same DHCP address openPreview used, so the app rejoins the same network.
        CameraWifi.inRange(camera.getWifiSsid(), camera.getWifiKey(), "192.168.0.1");
        CameraWifi.join(camera.getWifiSsid(), camera.getWifiKey());
        // The timer may only hide after the reconnect, when the app can read that the recording
        // stopped; later on each poll runs the looper meanwhile.
        await(() -> {
            later(100);
            return timer.getVisibility() == View.GONE;
        }, 15000);
    }

    @Test
    public void withoutACardTheShutterOnlyReminds() {
        // Built here rather than through openPreview(boolean) so the card state is set before the
        // app connects.
        camera = new Hi3559CameraServer(true);
        camera.setSdState(Hi3559CameraServer.SD_NONE);
        openPreview(camera);
        preview.findViewById(R.id.camera_button).performClick();
        await(() -> preview.getString(R.string.tips_no_sdcard).equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000);
        assertFalse(camera.isRecording());
    }

    @Test
    public void aResolutionChosenInTheSettingsIsSetOnTheCamera() {
        openPreview(true);
        // iv_right_root opens the settings; each later(300) lets the panel or list open before the
        // next tap.
        tap(preview.findViewById(R.id.iv_right_root));
        later(300);
        tap(text("Resolution"));
        later(300);
        tap(text("4K30"));
        await(() -> "4K30".equals(camera.getParameter("NormalVideo", "Resolution")), 10000);
        later(300);
        // The value is the second child of the parent that holds the Resolution title, so the row
        // must now show the chosen 4K30.
        assertEquals("4K30", ((TextView) ((ViewGroup) text("Resolution").getParent()).getChildAt(1)).getText().toString());
    }

    @Test
    public void formattingTheCardEmptiesIt() {
        // Old firmware with one photo and one video, so the format has files to remove.
        camera = new Hi3559CameraServer(false);
        camera.addPhoto();
        camera.addVideo(5);
        openPreview(camera);
        tap(preview.findViewById(R.id.iv_right_root));
        later(300);
        // The second tab holds the card and general rows.
        tap(find(R.id.iv_tab2));
        tap(text(preview.getString(R.string.menu_sd_format)));
        later(300);
        tap(text(preview.getString(R.string.format)));
        await(() -> camera.getFiles().isEmpty(), 10000);
        await(() -> text(preview.getString(R.string.success)) != null, 5000);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a small phone's screen: the menu takes the room between the status icons and the modes
    public void anExposureChosenInTheOpticsMenuIsSetOnTheCamera() throws InterruptedException {
        camera = new Hi3559CameraServer(true);
        // The scene is preset on the server before the app connects, so the app's scene list must
        // come from the camera.
        camera.setParameter("NormalVideo", "Scene", "Person");
        openPreview(camera);
        // the camera's scene is the one the scene slider marks (the menu opens in auto, which sets Auto)
        for (KeyValueObject scene : Hi3559ParamsManager.Companion.getInstance().getSceneMenuKeyValueList()) {
            // After connecting, only Person may be marked selected; the key serves as the
            // assertion message to name a failing scene.
            assertEquals(scene.getKey(), "Person".equals(scene.getKey()), scene.getSelected());
        }
        // control_adjustment opens the optics menu.
        tap(preview.findViewById(R.id.control_adjustment));
        await(() -> {
            later(100); // the menu is sized and opened on the screen's next layout pass
            return find(R.id.menu1_values_rv) != null;
        }, 10000);
        later(1000);
        String value = tapBelowTheMiddle(R.id.menu1_values_rv); // exposure compensation
        await(() -> value.equals(camera.getParameter("NormalVideo", "Exposure Compensation")), 10000);
        // Besides the camera, the app's own record of the exposure must hold the picked value.
        assertEquals(value, Hi3559DevWorkingManager.Companion.getInstance().getCur_ev_value());
        tap(find(R.id.fl_profession)); // Custom
        later(1000);
        String wb = tapBelowTheMiddle(R.id.menu3_values_rv); // white balance
        await(() -> wb.equals(camera.getParameter("NormalVideo", "AWB")), 10000);
        assertEquals(wb, Hi3559DevWorkingManager.Companion.getInstance().getCur_wb_value());
    }

    /** Taps the first value below the middle of an optics slider and returns its name. */
    private String tapBelowTheMiddle(int slider) throws InterruptedException {
        // Thread.sleep passes real time, which the looper time moved by later does not.
        Thread.sleep(900); // a picker takes at most one pick per 800 ms
        RecyclerView values = (RecyclerView) find(slider);
        View below = null;
        // Goes from the last child to the first, and each child whose top is at or below half the
        // height replaces the pick, so the lowest-index such child wins. With height 400 and tops
        // 0, 100, 200, 300: i=3 picks 300, i=2 picks 200, and i=1 and i=0 keep it, so the child at
        // 200 is tapped.
        for (int i = values.getChildCount() - 1; i >= 0; i--) {
            below = values.getChildAt(i).getTop() >= values.getHeight() / 2 ? values.getChildAt(i) : below;
        }
        // The name is read before the tap so it can be compared with the camera's value.
        String value = ((TextView) below.findViewById(R.id.tv_menu_value)).getText().toString();
        tap(below);
        later(1000);
        return value;
    }

    @Test
    public void resettingTheCameraRestoresItsDefaults() {
        camera = new Hi3559CameraServer(true);
        // Non-default values in both the video and the system groups, so the reset must show in
        // each.
        camera.setParameter("NormalVideo", "Resolution", "4K30");
        camera.setParameter(Hi3559CameraServer.SYSTEM, "Light Frequency", "60Hz");
        openPreview(camera);
        tap(preview.findViewById(R.id.iv_right_root));
        later(300);
        tap(find(R.id.iv_tab2));
        // The light-frequency text is only a handle: the loop climbs from it to the RecyclerView
        // holding the rows.
        View list = text(preview.getString(R.string.menu_light_frequency));
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        list.scrollBy(0, list.getHeight()); // a swipe up: the reset row is below the visible part
        later(300);
        tap(text(preview.getString(R.string.reset)));
        later(300);
        // tv_left confirms the reset in the dialog.
        tap(find(R.id.tv_left));
        // A fresh server that is never started, used only for its default parameter maps.
        Hi3559CameraServer factory = new Hi3559CameraServer(true);
        await(() -> factory.getParameters("NormalVideo").equals(camera.getParameters("NormalVideo"))
                && factory.getParameters(Hi3559CameraServer.SYSTEM).equals(camera.getParameters(Hi3559CameraServer.SYSTEM)), 10000);
        await(() -> text(preview.getString(R.string.tips_reset_success)) != null, 5000);
    }

    @Test
    public void aCameraThatStopsAnsweringBringsTheLostConnectionDialog() {
        openPreview(true);
        // The server stops answering and its WiFi goes too; either way the dialog is expected.
        camera.setAnswering(false);
        CameraWifi.outOfRange(camera.getWifiSsid());
        await(() -> text(preview.getString(R.string.tips_camera_lost_connect)) != null, 10000);
    }

    @Test
    public void aWeakSignalIsTold() {
        openPreview(true);
        ShadowWifiManager.setSignalLevelInPercent(0.3f); // one bar of five
        // The broadcast carries -85 dBm, and the shadow's level is set just above; later(100) lets
        // the receiver's toast appear.
        preview.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_RSSI, -85));
        later(100);
        assertEquals(preview.getString(R.string.tips_wifi_weak), String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    private void openPreview(boolean newFirmware) {
        openPreview(new Hi3559CameraServer(newFirmware));
    }

    /** The phone on the camera's WiFi, Device tab → Enter camera → the preview, once it shows the camera's work mode. */
    private void openPreview(Hi3559CameraServer cam) {
        camera = cam;
        // start's IOException is rethrown as an AssertionError, so the tests need not declare it.
        try {
            camera.start();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        System.setProperty("app.camera.host", camera.getHost());
        // With no @Before in this class, each test resets the connection and the WiFi here before
        // joining.
        DevConnectManager.Companion.getInstance().destroy();
        CameraWifi.reset();
        CameraWifi.inRange(camera.getWifiSsid(), camera.getWifiKey(), "192.168.0.1");
        CameraWifi.join(camera.getWifiSsid(), camera.getWifiKey());
        AppHost.startServices();
        Activity main = start(MainActivity.class, null);
        TextView status = main.findViewById(R.id.tv_connect_statu);
        await(() -> main.getString(R.string.camera_connected).equals(status.getText().toString()), 10000);
        main.findViewById(R.id.viewActionConnection).performClick();
        // Robolectric records the started activity instead of opening it, so the preview is built
        // from this intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraPreviewActivity.class.getName(), intent.getComponent().getClassName());
        preview = start(CameraPreviewActivity.class, intent);
        // The preview counts as ready once the app's work mode equals the camera's.
        await(() -> camera.getWorkMode().equals(Hi3559DevWorkingManager.Companion.getInstance().getCur_work_mode()), 10000);
    }

    /** Taps a work mode in the preview's mode list and waits until the camera and the screen are in it. */
    private void tapMode(int label, String mode) {
        // The mode list is the first child of rv_mode_container.
        RecyclerView list = (RecyclerView) ((ViewGroup) preview.findViewById(R.id.rv_mode_container)).getChildAt(0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows are scrolled into view one by one, because only laid-out rows have holders;
            // later(50) lets the layout run.
            list.scrollToPosition(i);
            later(50);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // A row that is not laid out gives null here, so it is skipped.
            TextView name = row == null ? null : row.itemView.findViewById(R.id.tv_mode_name);
            if (name != null && preview.getString(label).contentEquals(name.getText())) {
                name.performClick();
                // Both the camera and the app must report the mode before the tap counts as done.
                await(() -> mode.equals(camera.getWorkMode())
                        && mode.equals(Hi3559DevWorkingManager.Companion.getInstance().getCur_work_mode()), 10000);
                return;
            }
        }
        throw new AssertionError("no work mode " + preview.getString(label));
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start and resume; idle then runs what the activity posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void later(long ms) {
        // Moves the looper clock ahead by ms, running every task that falls due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps the view as a finger would: the nearest one that takes clicks. */
    private static void tap(View view) {
        View v = view;
        // Climbs from the view to its first ancestor with a click listener, as from a row's text
        // to the row itself.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown text in the newest open dialog, else on the preview; null when nothing shows it. */
    private TextView text(String text) {
        return (TextView) search(v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    private View find(int id) {
        return search(v -> v.getId() == id);
    }

    private View search(java.util.function.Predicate<View> match) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Newest dialog first; dialogs no longer showing are passed over.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View v = dialogs.get(i).isShowing() ? search(dialogs.get(i).getWindow().getDecorView(), match) : null;
            if (v != null) {
                return v;
            }
        }
        // Falls back to the preview's window when no shown dialog holds a match.
        return search(preview.getWindow().getDecorView(), match);
    }

    private static View search(View v, java.util.function.Predicate<View> match) {
        // INVISIBLE and GONE views are cut off with their whole subtree, so hidden views count as
        // absent.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(v)) {
            return v;
        }
        // Depth-first, children in index order, returning the first match found.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = search(((ViewGroup) v).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
