/*
 * Covers e-mail sign-up from the login screen: entering the address, the mailed code, and the
 * password twice, then checking that the server holds the account, the app is signed in and the
 * home screen's Me tab shows the user. A second test checks that an empty address is refused on
 * the screen and no next screen starts. Each screen is built from the intent the previous one
 * started.
 */
package com.obtafen.actioncamera.ui.acount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.elbelix.victure.VictureBuildLoader;
import com.obtafen.actioncamera.AppHost;
import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.acount.activity.CompleteRegistActivity;
import com.obtafen.actioncamera.ui.acount.activity.LoginActivity;
import com.obtafen.actioncamera.ui.acount.activity.RegisterActivity;
import com.obtafen.actioncamera.ui.acount.activity.VerifyEmailCodeCoreActivity;
import com.obtafen.actioncamera.ui.main.MainActivity;
import com.obtafen.coreManager.user.CameraUserManager;
import com.obtafen.serviceApi.UserInfo;
import com.talbelia.apemancore.utils.MD5Util;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.cloud.CloudServer;

/** Sign up from the login screen: e-mail, the mailed code, a password, then home. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private static CloudServer cloud;

    @BeforeClass
    public static void server() throws Exception {
        cloud = AppHost.cloud();
    }

    @Before
    public void signedOut() {
        Screens.signedOut();
    }

    @Test
    public void registrationFromTheEmailToTheHomeScreen() {
        MainActivity home = AppHost.openMeTab();
        // The login screen is opened by hand instead of through Screens.openLogin, so home can be
        // read again at the end.
        home.findViewById(R.id.row_user_account).performClick();
        LoginActivity login = Screens.next(home, LoginActivity.class, 0);
        Screens.click(login, R.id.tv_signup);
        RegisterActivity register = Screens.next(login, RegisterActivity.class, 0);
        Screens.type(register, R.id.ex_extend, "bob@example.com");
        // Both tests tick the agree box, so the only difference between them is the e-mail.
        Screens.click(register, R.id.cb_agree);
        Screens.click(register, R.id.bt_next);

        VerifyEmailCodeCoreActivity verify = Screens.next(register, VerifyEmailCodeCoreActivity.class, 10000);
        // The verify screen moves on to the password screen once the server's code is typed; no
        // button is clicked.
        Screens.type(verify, R.id.am_et, cloud.codeFor("bob@example.com"));
        CompleteRegistActivity complete = Screens.next(verify, CompleteRegistActivity.class, 10000);
        // Reaching the password screen closes the register and verify screens behind it.
        assertTrue(register.isFinishing() && verify.isFinishing());
        Screens.type(complete, R.id.et_passwd, "secret34");
        Screens.type(complete, R.id.et_passwd_again, "secret34");
        Screens.click(complete, R.id.bt_next);

        AppHost.await(complete::isFinishing, 10000);
        // Finishing registration also closes the login screen, which leaves home on top.
        assertTrue(login.isFinishing());
        assertEquals(MD5Util.md5Encode("secret34"), cloud.findAccount("bob@example.com").password);
        assertEquals("bob@example.com", ((UserInfo) CameraUserManager.getDefault().getUser()).getAccount());
        // the home screen's Me tab shows the new account
        assertEquals(VictureBuildLoader.BRAND_NAME, Screens.text(home, R.id.tv_user_nickname));
    }

    @Test
    public void anEmptyEmailIsRefusedByTheScreen() {
        LoginActivity login = Screens.openLogin();
        Screens.click(login, R.id.tv_signup);
        RegisterActivity register = Screens.next(login, RegisterActivity.class, 0);
        Screens.click(register, R.id.cb_agree);
        Screens.click(register, R.id.bt_next);
        // Screens.shows skips hidden views, so the error text has to be visible inside the e-mail
        // box.
        assertTrue(Screens.shows(register.findViewById(R.id.text_email_box), register.getString(R.string.tips_invalid_email)));
        // Checks that no next screen was started.
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
