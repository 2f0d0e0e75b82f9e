/*
 * Checks that when the same account signs in from a second device, the app notices on its next
 * visit to the Me tab and shows a dialog whose relogin button opens the login screen and leaves
 * the user signed out. The test first signs in through the screens. It then posts a second login
 * straight to the cloud's login endpoint with a different phone code, and polls home's fragments
 * until the dialog's view exists.
 */
package com.obtafen.actioncamera.ui.acount;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ly.genjidialog.GenjiDialog;
import com.obtafen.actioncamera.AppHost;
import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.dialogFactory.OtherLoginDialog;
import com.obtafen.actioncamera.ui.acount.activity.LoginActivity;
import com.obtafen.actioncamera.ui.main.MainActivity;
import com.obtafen.coreManager.user.CameraUserManager;
import com.talbelia.apemancore.utils.MD5Util;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.cloud.CloudServer;

/** The account signs in on another phone; the app asks to log in again. */
@RunWith(RobolectricTestRunner.class)
public class OtherLoginTest {
    private static CloudServer cloud;

    @BeforeClass
    public static void server() throws Exception {
        cloud = AppHost.cloud();
        cloud.addAccount("eve@example.com", MD5Util.md5Encode("secret78"), "US");
    }

    @Before
    public void signedOut() {
        Screens.signedOut();
    }

    @Test
    public void aLoginOnAnotherPhoneAsksToLogInAgain() throws Exception {
        // the dialog shows at most once a minute in a process: this test's is the first
        ReflectionHelpers.setField(OtherLoginDialog.getInstance(), "firstTime", 0L);
        Screens.signIn(Screens.openLogin(), "eve@example.com", "secret78");
        // The password is sent as its MD5 digest, the form the server stores.
        loginOnAnotherPhone("eve@example.com", MD5Util.md5Encode("secret78"));

        MainActivity home = AppHost.openMeTab();
        AppHost.await(() -> dialog(home) != null, 10000);
        // The relogin button is found by its label among the visible text views of the dialog.
        View relogin = Screens.find(dialog(home).getView(), home.getString(R.string.action_relogin));
        assertNotNull(relogin);
        relogin.performClick();
        // A timeout of 0 means the click must already have started the login screen.
        Screens.next(home, LoginActivity.class, 0);
        assertFalse(CameraUserManager.getDefault().isLogin());
    }

    /**
     * Returns the first GenjiDialog fragment on home whose view has been created, or null when
     * there is none yet; the await above polls it.
     */
    private static Fragment dialog(MainActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof GenjiDialog && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    /** The account signs in from another phone (login/login with that phone's code). */
    private static void loginOnAnotherPhone(String email, String md5Passwd) throws Exception {
        // Posts to the cloud server's login/login endpoint directly, outside the app, as the other
        // phone would.
        HttpURLConnection http = (HttpURLConnection) new URL(cloud.baseUrl() + "login/login").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        // The JSON is built by string concatenation, so the e-mail and the digest must not contain
        // quotes; phone_code "another-phone" differs from the app's own.
        http.getOutputStream().write(("{\"account\":\"" + email + "\",\"password\":\"" + md5Passwd
                + "\",\"country\":\"US\",\"zone\":0,\"phone_code\":\"another-phone\"}").getBytes(StandardCharsets.UTF_8));
        // Reading the input stream sends the request; a reply containing "code":1000 counts as a
        // successful login.
        assertTrue(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":1000"));
    }
}
