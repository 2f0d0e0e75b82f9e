/*
 * Exercises the debug console activity against a local cloud server. One test clicks each labelled
 * entry in turn, checks which activity it starts and builds that activity from the intent; for the
 * RxJava2 entry, it checks that the proxy goes on to start the demo. The other tests use the
 * console's pickers. Switching language must change string lookups and restart the launch activity
 * with the process killed. Switching push channel must register the Umeng token with the server
 * and show the effective channel.
 */
package com.quatetia.actioncamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.actioncamera.AppHost;
import com.obtafen.coreManager.helper.LanguageHelper;
import com.obtafen.coreManager.user.CameraUserManager;
import com.obtafen.coreManager.webview.CommWebViewActivity;
import com.prilatec.textfieldbox.TextFieldBoxes;
import com.talbelia.apemancore.onactivityresult.ProxyActivity;
import com.talbelia.apemancore.utils.MD5Util;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

import server.cloud.CloudServer;

/** The debug console, the screens it opens, its language and push-channel switches. */
@RunWith(RobolectricTestRunner.class)
public class OpenConsoleTest {
    private static CloudServer cloud;

    @BeforeClass
    public static void server() throws Exception {
        cloud = AppHost.cloud();
        // The account exists before any test; the push-channel test signs in with it.
        cloud.addAccount("dev@example.com", MD5Util.md5Encode("secret12"), "US");
        // the web view's page is this machine's
        System.setProperty("app.debug.web", cloud.baseUrl());
    }

    @After
    public void freshSettings() {
        // Language and push settings live in the user manager, which outlives a test in this JVM;
        // clearing it keeps one test's choice out of the next.
        CameraUserManager.getDefault().clear();
    }

    @Test
    public void theConsoleOpensEachScreenItLists() {
        OpenConsoleActivity console = Robolectric.buildActivity(OpenConsoleActivity.class).setup().get();
        // Each row pairs a button label with the activity class it must start; each click's intent
        // is taken from the queue at once, so rows are independent.
        Object[][] entries = {
                {"Slider picker", MyDebugSliderCoreActivity.class}, {"Dialogs", DebugDialogActivity.class},
                {"Socket demo", SocketDemoCoreActivity.class}, {"Layouts", DebugLayoutActivity.class},
                {"Seekbar demo", SeekbarDemoActivity.class}, {"Multi-select gallery", MultiSelectableActivity.class},
                {"Facebook login demo", FacebookLoginSimpleCoreActivity.class},
                {"Google server auth code demo", GoogleServerAuthCodeActivity.class},
                {"Web view", CommWebViewActivity.class}, {"RxJava2 demo", ProxyActivity.class}};
        for (Object[] entry : entries) {
            Intent started = click(console, (String) entry[0]);
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            if (entry[1] == CommWebViewActivity.class) {
                // The web view entry carries the URL set in the app.debug.web property, here the
                // server's base URL.
                assertEquals(cloud.baseUrl(), started.getStringExtra("url"));
            }
            // Building each screen from its intent shows that it gets through create, start and
            // resume.
            Activity screen = Robolectric.buildActivity(((Class<?>) entry[1]).asSubclass(Activity.class), started).setup().get();
            if (screen instanceof ProxyActivity) {
                // the proxy starts the demo for its result
                assertEquals(RxJava2DemoCoreActivity.class.getName(),
                        shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            }
        }
        // This entry opens a system settings screen, so only the intent's action is checked, not
        // an activity class.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, click(console, "Draw-over-apps permission").getAction());
    }

    @Test
    public void theLanguageSwitchChangesTheAppsStringsAndRestartsIt() {
        Application app = RuntimeEnvironment.getApplication();
        OpenConsoleActivity console = Robolectric.buildActivity(OpenConsoleActivity.class).setup().get();
        ((TextFieldBoxes) console.findViewById(R.id.text_language)).getEndIconImageButton().performClick();
        // Once choose waits out the dialog's delay, the language is stored, and both lookups below
        // must return the zh translation.
        choose(console, "zh");

        assertEquals("zh", CameraUserManager.getDefault().getSettingLanguage());
        assertEquals("取消", LanguageHelper.getString(R.string.cancel));
        assertEquals("取消", app.getString(R.string.cancel));
        // The language switch starts the launch activity again and kills the current process,
        // which ShadowProcess records instead of ending the test.
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), restart.getComponent());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void thePushChannelSwitchChangesWhichPushTheAppRegisters() {
        AppHost.signIn("dev@example.com", "secret12");
        CameraUserManager user = CameraUserManager.getDefault();
        // The token is read before the server's list is cleared, so the later match proves the
        // switch sent it again.
        String token = user.getUmengToken();
        cloud.findAccount("dev@example.com").pushTokens.clear();
        // with FCM chosen before, the app does not register Umeng
        user.setConfigurePushChannel("FCM");
        assertNull(user.registerUmengPush(true, null));

        OpenConsoleActivity console = Robolectric.buildActivity(OpenConsoleActivity.class).setup().get();
        ((TextFieldBoxes) console.findViewById(R.id.text_push)).getEndIconImageButton().performClick();
        choose(console, "Umeng");

        assertEquals("Umeng", user.getConfigurePushChannel());
        // Polled (10000 ms limit), since registration with the server and the effective channel
        // update happen after the click returns.
        AppHost.await(() -> token.equals(cloud.pushToken("dev@example.com", 5)), 10000);
        AppHost.await(() -> "Umeng".equals(user.getEffectPushChannel()), 10000);
        assertEquals("Umeng", ((TextView) console.findViewById(R.id.et_push)).getText().toString());
    }

    /** Clicks the console's entry with this label; returns the screen it started. */
    private static Intent click(Activity console, String label) {
        // The entry buttons are siblings of the version label, so its parent is the list that is
        // scanned.
        ViewGroup list = (ViewGroup) console.findViewById(R.id.tv_version_name).getParent();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof Button && label.equals(((Button) child).getText().toString())) {
                child.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // Idling first lets the click's posted work run, so the started intent is queued
                // before it is taken.
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        throw new AssertionError("no entry " + label);
    }

    /** Taps the row with this name in the open list dialog and waits out its delay. */
    private static void choose(OpenConsoleActivity console, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        // The idle above lets a just-shown dialog fragment attach; every DialogFragment is
        // searched, and only rows the RecyclerView has laid out are compared.
        for (Fragment f : console.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                RecyclerView rows = f.requireView().findViewById(R.id.rv_list);
                for (int i = 0; i < rows.getChildCount(); i++) {
                    View row = rows.getChildAt(i);
                    if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                        row.performClick();
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no row " + name);
    }
}
