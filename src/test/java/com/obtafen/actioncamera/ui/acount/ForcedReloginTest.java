/*
 * Checks that once the cloud server invalidates a signed-in account's tokens, opening the Me tab
 * signs the user out and opens exactly one login screen, and that signing in there does not start
 * another screen from home. The account is added once for the class and each test starts signed
 * out, so the test runs its steps in order: sign in, expire the tokens, reopen the Me tab, then
 * sign in again.
 */
package com.obtafen.actioncamera.ui.acount;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** The server ends the session; the app's next call sends the user back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForcedReloginTest {
    /**
     * Set once in server() before any test runs and shared by every test in the class.
     */
    private static CloudServer cloud;

    @BeforeClass
    public static void server() throws Exception {
        cloud = AppHost.cloud();
        // The server keeps the MD5 digest of the password, so the plain "secret56" typed on the
        // login screen has to match it after hashing.
        cloud.addAccount("dan@example.com", MD5Util.md5Encode("secret56"), "US");
    }

    @Before
    public void signedOut() {
        Screens.signedOut();
    }

    @Test
    public void anExpiredTokenLandsOnTheLoginScreen() {
        Screens.signIn(Screens.openLogin(), "dan@example.com", "secret56");
        // This ends the session only on the server; the app still holds its user until its next
        // call is refused.
        cloud.expireTokens("dan@example.com");

        // the next start: the Me tab syncs with the server, whose three calls each answer 1006
        MainActivity home = AppHost.openMeTab();
        // Screens.next allows up to 10000 ms for home to start a screen, and fails if the screen
        // it starts is not LoginActivity.
        LoginActivity login = Screens.next(home, LoginActivity.class, 10000);
        assertFalse(CameraUserManager.getDefault().isLogin());
        // The condition turns true only after this deadline, so the await below is a fixed wait of
        // about two seconds (5000 ms allowed), long enough for any later refused call to start a
        // second login screen.
        long end = System.currentTimeMillis() + 2000;
        AppHost.await(() -> System.currentTimeMillis() > end, 5000);
        assertNull("one expiry opens one login screen", shadowOf(home).peekNextStartedActivity());

        // signing in there returns to the home screen underneath
        Screens.signIn(login, "dan@example.com", "secret56");
        assertTrue(CameraUserManager.getDefault().isLogin());
        // Signing in must close this login screen rather than start any further screen from home.
        assertNull(shadowOf(home).peekNextStartedActivity());
    }
}
