/*
 * Drives the e-mail login screen against the cloud server. With the right password the account is
 * signed in and a success toast shows; with a wrong one the screen stays open, nobody is signed in
 * and a password-error toast shows. The account is registered once for the class, and each test
 * starts signed out.
 */
package com.obtafen.actioncamera.ui.acount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.obtafen.actioncamera.AppHost;
import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.acount.activity.LoginActivity;
import com.obtafen.coreManager.user.CameraUserManager;
import com.obtafen.serviceApi.UserInfo;
import com.talbelia.apemancore.utils.MD5Util;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** E-mail login from the Me tab against the cloud server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void server() throws Exception {
        // Only the MD5 digest is stored; "secret13" in the refused case differs from this password
        // by one character.
        AppHost.cloud().addAccount("ann@example.com", MD5Util.md5Encode("secret12"), "US");
    }

    @Before
    public void signedOut() {
        Screens.signedOut();
    }

    @Test
    public void loginFromTheMeTabLogsIn() {
        LoginActivity login = Screens.openLogin();
        Screens.signIn(login, "ann@example.com", "secret12");
        assertEquals("ann@example.com", ((UserInfo) CameraUserManager.getDefault().getUser()).getAccount());
        assertEquals(login.getString(R.string.tips_login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = Screens.openLogin();
        Screens.type(login, R.id.et_account, "ann@example.com");
        Screens.type(login, R.id.et_passwd, "secret13");
        Screens.click(login, R.id.bt_login);

        String refused = login.getString(R.string.tips_passwd_error);
        // The refusal comes back from the server asynchronously, so the test polls the latest
        // toast for up to 10000 ms instead of reading it right after the click.
        AppHost.await(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 10000);
        // A refused login must neither close the screen nor leave a user stored.
        assertFalse(login.isFinishing());
        assertFalse(CameraUserManager.getDefault().isLogin());
    }
}
