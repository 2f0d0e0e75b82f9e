/*
 * Drives the account screen flows end to end against an in-process cloud server. Each test
 * registers its own account, signs in through the MeTab helper and opens the account screen. It
 * then runs one flow and checks both the server's record and what the app shows. The avatar test
 * plays the album and crop apps itself by answering their result intents and writing the cropped
 * file. The password test reads the mailed code straight from the server. All tests share the
 * static server, and the distinct emails keep their accounts apart.
 */
package com.obtafen.actioncamera.ui.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.obtafen.actioncamera.AppHost;
import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.acount.activity.CompleteRegistActivity;
import com.obtafen.actioncamera.ui.acount.activity.GetPasswdCoreActivity;
import com.obtafen.actioncamera.ui.acount.activity.VerifyEmailCodeCoreActivity;
import com.obtafen.actioncamera.ui.user.activity.AccountInfoActivity;
import com.obtafen.actioncamera.ui.user.activity.ModifyNicknameActivity;
import com.obtafen.coreManager.mediaSelector.PictureSelectCoreActivity;
import com.obtafen.coreManager.user.CameraUserManager;
import com.obtafen.serviceApi.UserInfo;
import com.talbelia.apemancore.utils.MD5Util;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import server.cloud.CloudServer;

/** The account screen opened from the Me tab (nickname, avatar, log out, password). */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest {
    private static CloudServer cloud;

    @BeforeClass
    public static void server() throws Exception {
        cloud = AppHost.cloud();
    }

    /**
     * Stores the MD5 encoding of "secret123" because the server holds encoded passwords, then
     * signs in with the plain text. Each caller passes a new email, so no account is added twice.
     */
    private static AccountInfoActivity accountScreen(MeTab me, String email) {
        cloud.addAccount(email, MD5Util.md5Encode("secret123"), "US");
        me.signIn(email, "secret123");
        me.click(R.id.row_user_account);
        return MeTab.next(AccountInfoActivity.class);
    }

    @Test
    public void nicknameChangedIsSavedAndShownOnTheMeTab() {
        MeTab me = MeTab.open();
        AccountInfoActivity info = accountScreen(me, "nick@example.com");
        MeTab.tap(info, R.id.st_nikename);
        ModifyNicknameActivity edit = MeTab.next(ModifyNicknameActivity.class);
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("Trail Rider");
        MeTab.tap(edit, R.id.bt_save);
        // The check on the server's nickname below depends on this wait for the editor to close
        // after saving.
        AppHost.await(edit::isFinishing, 10000);

        assertEquals("Trail Rider", cloud.findAccount("nick@example.com").nickname);
        // Returning to the Me tab must show the new nickname there, not only on the server.
        me.back();
        assertEquals("Trail Rider", me.text(R.id.tv_user_nickname));
    }

    @Test
    public void avatarPickedFromTheAlbumIsUploadedAndBecomesTheUsersPhoto() throws Exception {
        MeTab me = MeTab.open();
        AccountInfoActivity info = accountScreen(me, "avatar@example.com");
        // The picker needs mounted external storage and the media and camera permissions, so they
        // are set up before it opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA);
        MeTab.tap(info, R.id.st_avatar);
        PictureSelectCoreActivity picker = MeTab.next(PictureSelectCoreActivity.class);
        // The latest dialog is the source chooser, and tv_choose takes the album path, which
        // starts an ACTION_PICK.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose).performClick();

        // the album app hands back a picture, the crop app writes the cropped one
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The content resolver is registered to serve the PNG bytes for this URI, so the picker
        // can read the picked image.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] png = png();
        shadowOf(picker.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png));
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // Handing back the picked URI makes the picker start a crop intent, checked by its action
        // string.
        Intent crop = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The test writes the crop app's output to the file the app reads after cropping. The
        // bytes are PNG although the name ends in .jpg, and the stored photo name is later
        // expected to end in .png.
        File avatar = new File(CameraUserManager.getDefault().getCropAvatorStoragePath(), "ObtafenCrop_croptemp.jpg");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            out.write(png);
        }
        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, new Intent());
        AppHost.await(picker::isFinishing, 10000);

        CloudServer.Account account = cloud.findAccount("avatar@example.com");
        assertTrue(account.photo.endsWith(".png"));
        // The server must hold exactly the bytes written above, under the account's uid and photo
        // name.
        assertArrayEquals(png, cloud.uploadedFile(account.uid, account.photo));
        assertEquals(account.photo, ((UserInfo) CameraUserManager.getDefault().getUser()).getPhoto());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // without the local copy the Me tab fetches the photo through a signed download URL
        assertTrue(avatar.delete());
        me.back();
        AppHost.await(() -> avatar.length() == png.length, 10000);
        assertArrayEquals(png, Files.readAllBytes(avatar.toPath()));
    }

    @Test
    public void logoutEndsTheSessionAndTheMeTabOffersSignInAgain() {
        MeTab me = MeTab.open();
        AccountInfoActivity info = accountScreen(me, "bye@example.com");
        // The token is read before logout so it can be compared afterwards.
        String pushToken = CameraUserManager.getDefault().getUmengToken();
        MeTab.tap(info, R.id.bt_logout);
        // tv_left confirms the logout dialog, and the account screen then finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        AppHost.await(info::isFinishing, 10000);

        assertFalse(CameraUserManager.getDefault().isLogin());
        // the phone's push token outlives the session, for the next sign-in to register
        assertFalse(pushToken.isEmpty());
        assertEquals(pushToken, CameraUserManager.getDefault().getUmengToken());
        me.back();
        assertEquals(me.home.getString(R.string.screens_user_sign_in), me.text(R.id.tv_user_nickname));
    }

    @Test
    public void passwordChangeNeedsTheMailedCodeAndTheRightOldPassword() {
        MeTab me = MeTab.open();
        AccountInfoActivity info = accountScreen(me, "pw@example.com");
        MeTab.tap(info, R.id.st_passwd);
        GetPasswdCoreActivity mail = MeTab.next(GetPasswdCoreActivity.class);
        MeTab.tap(mail, R.id.bt_next);
        VerifyEmailCodeCoreActivity verify = MeTab.next(VerifyEmailCodeCoreActivity.class);
        ((EditText) verify.findViewById(R.id.am_et)).setText(cloud.codeFor("pw@example.com"));
        CompleteRegistActivity passwords = MeTab.next(CompleteRegistActivity.class);

        ((EditText) passwords.findViewById(R.id.et_passwd)).setText("notmine1");
        ((EditText) passwords.findViewById(R.id.et_passwd_again)).setText("newsecret9");
        MeTab.tap(passwords, R.id.bt_next);
        assertEquals(passwords.getString(R.string.tips_old_passwd_nomatch), ShadowToast.getTextOfLatestToast());
        // The failed attempt must leave the stored hash as it was.
        assertEquals(MD5Util.md5Encode("secret123"), cloud.findAccount("pw@example.com").password);

        ((EditText) passwords.findViewById(R.id.et_passwd)).setText("secret123");
        MeTab.tap(passwords, R.id.bt_next);
        AppHost.await(() -> {
            // Advancing the main looper by 100 ms on each poll lets delayed main-thread tasks run.
            // The screen's finish is awaited through this.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return passwords.isFinishing();
        }, 10000);
        assertEquals(MD5Util.md5Encode("newsecret9"), cloud.findAccount("pw@example.com").password);
        // A successful change closes the account screen as well.
        assertTrue(info.isFinishing());
    }

    private static byte[] png() {
        // Builds a 4×4 single-colour bitmap and encodes it as PNG, a small image whose exact bytes
        // are compared after upload and after download. PNG is lossless, so the quality argument
        // of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF1E88E5);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
