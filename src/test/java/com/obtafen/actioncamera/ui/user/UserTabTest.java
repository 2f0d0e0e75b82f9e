/*
 * Seeds an account with two messages on the shared cloud server and opens the Me tab signed out.
 * The name row must show the sign-in prompt with the login type hidden. After sign-in, the test
 * checks the unread count, the nickname, the e-mail login label and the user manager's signed-in
 * state.
 */
package com.obtafen.actioncamera.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obtafen.actioncamera.AppHost;
import com.obtafen.actioncamera.R;
import com.obtafen.coreManager.user.CameraUserManager;
import com.talbelia.apemancore.utils.MD5Util;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import server.cloud.CloudServer;

/** The Me tab shows the signed-in user's profile and unread count. */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest {
    private static CloudServer cloud;

    @BeforeClass
    public static void server() throws Exception {
        cloud = AppHost.cloud();
    }

    @Test
    public void meTabShowsSignInThenTheProfileAndUnreadCount() {
        CloudServer.Account account = cloud.addAccount("metab@example.com", MD5Util.md5Encode("secret123"), "US");
        // Two messages of type 2 make the unread badge read 2 after sign-in.
        cloud.addMessage("metab@example.com", 2, Collections.singletonMap("content", "hello"));
        cloud.addMessage("metab@example.com", 2, Collections.singletonMap("content", "again"));

        MeTab me = MeTab.open();
        assertEquals(me.home.getString(R.string.screens_user_sign_in), me.text(R.id.tv_user_nickname));
        assertFalse(me.shown(R.id.tv_user_login_type));

        me.signIn("metab@example.com", "secret123");
        // The badge is polled for, since the values below arrive from the server after sign-in.
        AppHost.await(() -> me.shown(R.id.tv_user_unread), 10000);
        assertEquals("2", me.text(R.id.tv_user_unread));
        assertEquals(account.nickname, me.text(R.id.tv_user_nickname));
        assertEquals(me.home.getString(R.string.screens_user_login_email), me.text(R.id.tv_user_login_type));
        assertTrue(CameraUserManager.getDefault().isLogin());
    }
}
