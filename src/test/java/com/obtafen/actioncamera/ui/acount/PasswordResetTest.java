/*
 * Walks the forgot-password flow: from login to the e-mail screen, the code the server mailed, and
 * a new password entered twice. It then checks that the server stored the new digest, and that the
 * login screen, filled in by the reset, signs in with it after only a button click. Each screen is
 * built from the intent the previous one started, so the steps must run in this order.
 */
package com.obtafen.actioncamera.ui.acount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obtafen.actioncamera.AppHost;
import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.acount.activity.CompleteRegistActivity;
import com.obtafen.actioncamera.ui.acount.activity.GetPasswdCoreActivity;
import com.obtafen.actioncamera.ui.acount.activity.LoginActivity;
import com.obtafen.actioncamera.ui.acount.activity.VerifyEmailCodeCoreActivity;
import com.obtafen.coreManager.user.CameraUserManager;
import com.obtafen.serviceApi.UserInfo;
import com.talbelia.apemancore.utils.MD5Util;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.cloud.CloudServer;

/** Forgot password: mailed code, a new password, back on the login screen, which logs in with it. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {
    private static CloudServer cloud;

    @BeforeClass
    public static void server() throws Exception {
        cloud = AppHost.cloud();
        // The old password "forgotten1" is never typed; only "remember2" is used after the reset.
        cloud.addAccount("cleo@example.com", MD5Util.md5Encode("forgotten1"), "US");
    }

    @Before
    public void signedOut() {
        Screens.signedOut();
    }

    @Test
    public void theNewPasswordLogsIn() {
        LoginActivity login = Screens.openLogin();
        Screens.click(login, R.id.tv_forget_passwd);
        // A timeout of 0 means tapping forgot-password starts the next screen at once; later steps
        // wait up to 10000 ms because they depend on the server's replies.
        GetPasswdCoreActivity getPasswd = Screens.next(login, GetPasswdCoreActivity.class, 0);
        Screens.type(getPasswd, R.id.ex_extend, "cleo@example.com");
        Screens.click(getPasswd, R.id.bt_next);

        VerifyEmailCodeCoreActivity verify = Screens.next(getPasswd, VerifyEmailCodeCoreActivity.class, 10000);
        // codeFor reads the code the server generated for this address. Typing it is enough to
        // move on to the password screen; no button is clicked.
        Screens.type(verify, R.id.am_et, cloud.codeFor("cleo@example.com"));
        CompleteRegistActivity complete = Screens.next(verify, CompleteRegistActivity.class, 10000);
        Screens.type(complete, R.id.et_passwd, "remember2");
        Screens.type(complete, R.id.et_passwd_again, "remember2");
        Screens.click(complete, R.id.bt_next);
        AppHost.await(complete::isFinishing, 10000);
        // The server holds the MD5 digest of the new password, not the plain text.
        assertEquals(MD5Util.md5Encode("remember2"), cloud.findAccount("cleo@example.com").password);

        // back on the login screen, filled in by the reset
        assertEquals("cleo@example.com", Screens.text(login, R.id.et_account));
        // No password is typed here, so this login succeeds only if the reset has filled the
        // password field too.
        Screens.click(login, R.id.bt_login);
        AppHost.await(login::isFinishing, 10000);
        assertTrue(CameraUserManager.getDefault().isLogin());
        // The stored user holds the digest of "remember2", which shows the login used the new
        // password.
        assertEquals(MD5Util.md5Encode("remember2"), ((UserInfo) CameraUserManager.getDefault().getUser()).getPasswd());
    }
}
