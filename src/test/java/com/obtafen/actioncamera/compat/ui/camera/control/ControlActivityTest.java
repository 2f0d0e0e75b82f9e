package com.obtafen.actioncamera.compat.ui.camera.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import com.ly.genjidialog.GenjiDialog;
import com.obtafen.actioncamera.AppHost;
import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.compat.ui.camera.control.settings.PreferencesDialog;
import com.obtafen.actioncamera.compat.ui.camera.preferences.PreferenceView;
import com.obtafen.actioncamera.compat.ui.camera.preferences.SDCardFormatDialog;
import com.obtafen.actioncamera.ui.device.CameraWifi;
import com.obtafen.actioncamera.ui.main.MainActivity;
import com.obtafen.coreManager.connectManager.DevConnectManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import java.util.function.Predicate;

import com.evsalor.reliant.core.ICatchCameraDevice;
import com.rp.api.RPDeviceModel;
import m.mifan.acase.ui.ShutterActionButton;
import server.camera.AllwinnerHttpServer;
import server.camera.CameraHttpServer;

import server.camera.MStartCameraServer;

/** The control screen of the iCatch, Allwinner and mStart cameras, as the Device tab opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraWifi.class)
public class ControlActivityTest {
    private CameraHttpServer camera;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        // the connection state lives as long as the process: each test starts as a new process does
        DevConnectManager.Companion.getInstance().destroy();
        CameraWifi.reset();
        AppHost.startServices();
    }

    @After
    public void tearDown() {
        idle();
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        if (camera != null) {
            camera.stop();
        }
    }

    @Test
    public void mStart() throws Exception {
        MStartCameraServer mstart = new MStartCameraServer();
        camera = mstart;
        mstart.start();
        System.setProperty("app.camera.host", mstart.getHost());
        shootRecordSetFormat("192.72.1.1", "Photo", mstart::isRecording, () -> mstart.getFiles().size(),
                "ImageRes", "8MP", "Format");
        assertEquals("8MP", mstart.getSetting("ImageRes"));
    }

    @Test
    public void allwinner() throws Exception {
        RPDeviceModel device = RPDeviceModel.getInstance();
        device.reset();
        camera = new AllwinnerHttpServer(AllwinnerHttpServer.CAMERA_PORT);
        camera.start();
        System.setProperty("app.camera.host", "127.0.0.1");
        shootRecordSetFormat("192.168.10.1", "Photo", () -> device.getWorkState() == RPDeviceModel.WORK_RECORDING,
                () -> device.getFiles().size(), "Photo Resolution", "8M", "Format SD Card");
        assertEquals(4, device.getMode());
    }

    @Test
    public void iCatch() throws Exception {
        ICatchCameraDevice device = ICatchCameraDevice.getInstance();
        device.reset();
        System.setProperty("app.camera.host", "127.0.0.1");
        shootRecordSetFormat("192.168.1.1", "Photo", device::isRecording, () -> device.getFiles().size(),
                "Photo size", "1920x1080", "Format SD card");
        assertEquals("1920x1080", device.getStringProperty(ICatchCameraDevice.PROP_IMAGE_SIZE));
    }

    /**
     * The shortcut menu as a user works it (a tap on a value of its first setting, white balance,
     * sets the camera), then a reset from the general settings brings the camera's defaults back.
     */
    @Test
    public void mStartShortcutMenuAndReset() throws Exception {
        MStartCameraServer mstart = new MStartCameraServer();
        camera = mstart;
        mstart.start();
        System.setProperty("app.camera.host", mstart.getHost());
        ControlActivity screen = openControl("192.72.1.1", screens);
        tapShortcut(screen);
        await(() -> "DAYLIGHT".equals(mstart.getSetting("AWB")));

        View general = settings(screen, 1);
        RecyclerView list = general.findViewById(R.id.viewRecyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        click(row(general, "Reset"));
        click(dialogView(screen, GenjiDialog.class).findViewById(R.id.tv_left));
        await(() -> "AUTO".equals(mstart.getSetting("AWB")));
    }

    /** The Allwinner shortcut menu has no custom/auto tabs: its wheel shows all the same. */
    @Test
    public void allwinnerShortcutMenu() throws Exception {
        RPDeviceModel device = RPDeviceModel.getInstance();
        device.reset();
        camera = new AllwinnerHttpServer(AllwinnerHttpServer.CAMERA_PORT);
        camera.start();
        System.setProperty("app.camera.host", "127.0.0.1");
        tapShortcut(openControl("192.168.10.1", screens));
        await(() -> device.getSettingValue(0, "ml_camera_whitebalance") == 1);
    }

    /** iCatch sets white balance through its own SDK call. */
    @Test
    public void iCatchShortcutMenu() {
        ICatchCameraDevice device = ICatchCameraDevice.getInstance();
        device.reset();
        System.setProperty("app.camera.host", "127.0.0.1");
        tapShortcut(openControl("192.168.1.1", screens));
        await(() -> whiteBalance(device) == 2);
    }

    /** The settings panel open while the phone turns closes, and the turned screen opens it again. */
    @Test
    public void settingsOpenWhileThePhoneTurns() {
        ICatchCameraDevice.getInstance().reset();
        System.setProperty("app.camera.host", "127.0.0.1");
        openControl("192.168.1.1", screens);
        ActivityController<?> control = screens.get(screens.size() - 1);
        settings((ControlActivity) control.get(), 0);
        control.recreate();
        ControlActivity turned = (ControlActivity) control.get();
        await(() -> turned.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof PreferencesDialog._Dialog));
        settings(turned, 0);
    }

    /**
     * Through the control screen: a video started and stopped, photo mode and one photo, the photo
     * resolution changed in the settings panel and read back from the camera when the panel opens
     * again, then the card formatted from the general settings.
     */
    private void shootRecordSetFormat(String ip, String photoMode, BooleanSupplier recording, IntSupplier files,
                                      String setting, String choice, String format) {
        ControlActivity screen = openControl(ip, screens);
        ShutterActionButton shutter = screen.findViewById(R.id.viewControlShutter);
        assertFalse(shutter.isCapture());
        click(shutter);
        await(recording);
        await(shutter::isWorking);
        click(shutter);
        await(() -> !recording.getAsBoolean() && files.getAsInt() == 1 && !shutter.isWorking());

        click(find(screen.findViewById(R.id.rvControlMode), text(photoMode)));
        await(shutter::isCapture);
        click(shutter);
        await(() -> files.getAsInt() == 2);

        pick(row(settings(screen, 0), setting), choice);
        await(() -> choice.equals(summary(row(settings(screen, 0), setting))));
        closeSettings(screen);
        assertEquals(choice, summary(row(settings(screen, 0), setting)));
        closeSettings(screen);

        click(row(settings(screen, 1), format));
        click(find(dialogView(screen, SDCardFormatDialog.class), text(screen.getString(R.string.format))));
        await(() -> files.getAsInt() == 0);
    }

    /**
     * The phone joins the camera's WiFi (its DHCP server at {@code ip}) and the Device tab opens its control screen; the screens
     * opened go into screens (for the test to close).
     */
    public static ControlActivity openControl(String ip, List<ActivityController<?>> screens) {
        CameraWifi.inRange("CAMERA-1", "camera-key", ip);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(main);
        CameraWifi.join("CAMERA-1", "camera-key");
        TextView status = main.get().findViewById(R.id.tv_connect_statu);
        await(() -> main.get().getString(R.string.camera_connected).contentEquals(status.getText()));

        click(main.get().findViewById(R.id.viewActionConnection));
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ControlActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ControlActivity> control = Robolectric.buildActivity(ControlActivity.class, next).setup();
        screens.add(control);
        RecyclerView modes = control.get().findViewById(R.id.rvControlMode);
        await(() -> modes.getChildCount() > 0);
        // the screen reads the camera behind a loading dialog, which takes the taps until it closes
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        return control.get();
    }

    /**
     * Opens the shortcut menu (it opens once the screen has read the camera's values) and taps the
     * second value on the wheel of its first setting (the wheel has a blank slot at each end).
     */
    private static void tapShortcut(ControlActivity screen) {
        View menu = screen.findViewById(R.id.viewControlShortcutMenu);
        await(() -> {
            screen.findViewById(R.id.ivControlShortcut).performClick();
            return menu.isShown();
        });
        RecyclerView wheel = menu.findViewById(R.id.viewRecyclerView);
        await(() -> wheel.isShown() && wheel.findViewHolderForAdapterPosition(2) != null);
        click(wheel.findViewHolderForAdapterPosition(2).itemView);
    }

    private static int whiteBalance(ICatchCameraDevice device) {
        try {
            return device.getIntProperty(ICatchCameraDevice.PROP_WHITE_BALANCE);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the settings panel on its page (0: the mode's settings, 1: the general ones). */
    private static View settings(ControlActivity control, int page) {
        control.findViewById(R.id.ivControlSettings).performClick();
        idle();
        View panel = dialogView(control, PreferencesDialog._Dialog.class);
        click(panel.findViewById(page == 0 ? R.id.viewActionItem1 : R.id.viewActionItem2));
        ViewPager pager = panel.findViewById(R.id.viewPager2);
        View pageView = ((Fragment) pager.getAdapter().instantiateItem(pager, page)).requireView();
        RecyclerView list = pageView.findViewById(R.id.viewRecyclerView);
        await(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return pageView;
    }

    private static void closeSettings(ControlActivity control) {
        ((DialogFragment) fragment(control, PreferencesDialog._Dialog.class)).dismiss();
        idle();
    }

    /** The settings row titled {@code title}. */
    private static PreferenceView row(View page, String title) {
        return (PreferenceView) find(page.findViewById(R.id.viewRecyclerView), v -> v instanceof PreferenceView
                && title.contentEquals(((TextView) v.findViewById(R.id.textTitle)).getText()));
    }

    private static String summary(PreferenceView row) {
        return ((TextView) row.findViewById(R.id.textSummary)).getText().toString();
    }

    /** Opens a list setting and picks the choice named {@code name}. */
    private static void pick(PreferenceView row, String name) {
        row.performClick();
        idle();
        ListView choices = (ListView) find(row.getRootView(), v -> v instanceof ListView);
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            if (name.equals(choices.getAdapter().getItem(i))) {
                choices.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < choices.getAdapter().getCount(); i++) all.append(choices.getAdapter().getItem(i)).append('|');
        throw new AssertionError("no choice " + name + " in " + all);
    }

    private static Fragment fragment(ControlActivity control, Class<?> type) {
        for (Fragment f : control.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("not shown: " + type.getSimpleName());
    }

    private static View dialogView(ControlActivity control, Class<?> type) {
        return fragment(control, type).requireView();
    }

    private static Predicate<View> text(String text) {
        return v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText());
    }

    private static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(View view) {
        assertTrue("no such view", view != null);
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock going forward, until done holds (the cameras answer on io threads). */
    private static void await(BooleanSupplier done) {
        AppHost.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        }, 10000);
    }
}
