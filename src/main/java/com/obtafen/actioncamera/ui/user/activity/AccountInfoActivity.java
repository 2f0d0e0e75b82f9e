/*
 * Shows the signed-in user's account screen: avatar, nickname, account name, a change-password row
 * and a logout button, with behaviour that depends on the stored login type. The launcher passes
 * the avatar as encoded bytes, which initView decodes into a fallback bitmap. Each onResume
 * re-reads the user from userManager and redraws the rows. A new avatar is picked through
 * PictureSelector with request code 21, and onActivityResult keeps the returned path in
 * userPhotopath for later resumes. Logout asks for confirmation, calls the server, Google sign-out
 * or Facebook logout depending on login type, then clears the stored user and closes.
 */
package com.obtafen.actioncamera.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.allen.library.SuperTextView;
import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.dialogFactory.ShowTipsDialog;
import com.obtafen.actioncamera.ui.acount.activity.GetPasswdCoreActivity;
import com.obtafen.coreManager.base.BaseCoreActivity;
import com.obtafen.coreManager.helper.LanguageHelper;
import com.obtafen.coreManager.mediaSelector.PictureSelector;
import com.obtafen.coreManager.permission.AppPermissions;
import com.obtafen.coreManager.serviceApi.ServiceCoreApiManager;
import com.obtafen.serviceApi.BaseResponse;
import com.obtafen.serviceApi.UserInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.talbelia.apemancore.net.callback.HttpRequestCallback;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.utils.BarModeColorUtils;
import com.talbelia.fastdev.widget.toast.ToastHelper;
import com.talbelia.rxhttp.exception.ApiException;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.ly.genjidialog.GenjiDialog;

public class AccountInfoActivity extends BaseCoreActivity implements TitleBarView.TitleBarEventsListenter {
    private String TAG = "AccountInfoActivity";
    /**
     * Local avatar file path; null until a picture is picked or the first email-login render
     * resolves the crop path.
     */
    String userPhotopath = null;

    TitleBarView titlebar;
    SuperTextView st_avatar;
    SuperTextView st_nikename;
    SuperTextView st_account;
    SuperTextView st_passwd;
    /**
     * Decoded from the "avator" extra and shown for email logins when storage permission is
     * missing.
     */
    Bitmap avator_bitmap =null;

    /**
     * Callers must pass the bytes of an encoded image, because initView decodes the extra without
     * a null check.
     */
    public static void startUserAccountInfoActivity(Context context, byte[] bytes) {
        Intent intent = new Intent(context, AccountInfoActivity.class);
        intent.putExtra("avator", bytes);
        context.startActivity(intent);
    }

    @Override
    public void render() {
    }

    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setTransparentForWindow(this);
    }


    @Override
    protected void renderTheme() {
        BarModeColorUtils.setStatusTextColor(themeFactory.getStatuBarUseDart(), activity);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_account_info;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        titlebar.setTitleBarEventsListenter(this);
        byte[] photoBitmapByte = getIntent().getByteArrayExtra("avator");
        // BitmapFactory returns null for bytes it cannot decode, and that null is what the
        // fallback avatar would then show.
        this.avator_bitmap = BitmapFactory.decodeByteArray(photoBitmapByte, 0, photoBitmapByte.length);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rendering on every resume picks up a nickname changed in ModifyNicknameActivity, and a
        // freshly picked avatar, once the user returns.
        renderUserinfo();
    }

    /**
     * setting avatar here.
     */
    public void settingAvatar() {
        // Request code 21 is the value onActivityResult checks to pick up the chosen image path.
        PictureSelector.create(this, 21)
                .selectPicture(true, 200, 200, 1, 1);
    }

    /**
     * setting nikename here.
     */
    public void settingNikename() {
        ModifyNicknameActivity.startModifyNicknameActivity(context);
    }

    public void myAccount() {
        //it is a readonly view
    }


    public void changePasswd() {
        GetPasswdCoreActivity.startGetPasswdActivity(context, 2);
    }

    /**
     * user logout action here
     */
    public void logout() {
        // Left button confirms and runs doLogoutAction; right button is cancel and does nothing
        // beyond closing the dialog.
        new ShowTipsDialog.Builder()
                .setContext(context)
                .setTitle(null)
                .setContentTextGrivatity(Gravity.LEFT)
                .setTips_content(LanguageHelper.getString(R.string.tips_logout))
                .setLeftActionText(LanguageHelper.getString(R.string.signout))
                .setLeftActionText_color(R.color.theme_hint_text_color)
                .setRightActionText_color(R.color.theme_text_color)
                .setRightActionText(LanguageHelper.getString(R.string.cancel))
                .setFragmentManager(getSupportFragmentManager())
                .setTipsDialogEventsListener(new ShowTipsDialog.TipsDialogEventsListener() {
                    @Override
                    public void onLeftAction(GenjiDialog dialog, ShowTipsDialog showTipsDialog) {
                        doLogoutAction();
                    }

                    @Override
                    public void onRightAction(GenjiDialog dialog, ShowTipsDialog showTipsDialog) {

                    }
                }).create().show();
    }

    /**
     * Loads the avatar circle-cropped into the avatar row's right icon, using the default avatar
     * as placeholder and on error. isNoCache turns off both the disk and the memory cache. A local
     * file rewritten at the same path would otherwise come back from the cache unchanged.
     */
    private void showAvator(String photoUrl,boolean isNoCache){
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
        if(isNoCache){
            diskCacheStrategy = DiskCacheStrategy.NONE;
        }
        RequestOptions options = RequestOptions
                .circleCropTransform()
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(isNoCache);
        Glide.with(this)
                .load(photoUrl)
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .apply(options)
                .into(st_avatar.getRightIconIV());
    }
    private void renderUserinfo() {
        // Nothing is rendered when userManager holds no user.
        UserInfo userInfo = (UserInfo) userManager.getUser();
        if (userInfo == null) {
            return;
        }
        // Per the branch comments, 0 is email, 1 is Google and 2 is Facebook; any other value
        // skips both branches but still fills the account and nickname text.
        switch (userInfo.getLoginType()) {
            case 0:
                // email login
                st_avatar.setOnTouchListener((view, motionEvent) -> {
                    return false;
                });
                st_nikename.setOnTouchListener((view, motionEvent) -> {
                    return false;
                });
                st_passwd.setVisibility(View.VISIBLE);
                st_nikename.setRightIcon(R.drawable.arrow_right_gray);
                // if is first open, userPhotopath is null, but it exist in local path after open this activity.
                // if bitmap is exist, it also need to check write or read storage right.
                if(userPhotopath==null){
                    boolean isGranted = AppPermissions.haveRWPerm(context);
                    if(isGranted){
                        // The directory and the fixed file name are joined directly, so the stored
                        // crop directory is expected to end with a path separator.
                        userPhotopath = userManager.getCropAvatorStoragePath() + "ObtafenCrop_croptemp.jpg";
                        showAvator(userPhotopath,true);
                    }else{
                        st_avatar.getRightIconIV().setImageBitmap(avator_bitmap);
                    }
                }else{
                    // After a pick, the path saved by onActivityResult is reloaded without
                    // caching.
                    showAvator(userPhotopath,true);
                }

                break;
            // Google login has no own code and falls through to the Facebook handling.
            case 1:
                // google login
            case 2:
                // facebook
                st_avatar.setOnTouchListener((view, motionEvent) -> {
                    // Returning true consumes every touch, so the binder's click listeners never
                    // fire and these rows are read-only for social logins.
                    return true;
                });
                st_nikename.setOnTouchListener((view, motionEvent) -> {
                    return true;
                });
                st_nikename.setRightIcon(null);
                st_passwd.setVisibility(View.GONE);
                // A remote photo URL from the account provider is loaded with normal caching.
                showAvator(userInfo.getPhoto(),false);
                break;
        }
        // Runs for every login type, including values that matched no case.
        st_account.setRightString(userInfo.getAccount());
        st_nikename.setRightString(userInfo.getNickname());
    }

    /**
     * Each branch ends by clearing userManager and finishing. For email login this happens only in
     * requestSuccess, so an error or empty response leaves the user signed in and the screen open.
     */
    private void doLogoutAction() {
        UserInfo userInfo = (UserInfo) userManager.getUser();
        switch (userInfo.getLoginType()) {
            case 0:
                //send logout api here
                ServiceCoreApiManager.getInstance().logout(new HttpRequestCallback<BaseResponse>() {
                    @Override
                    public void requesting() {
                        // Every callback below dismisses this loading indicator, so it never stays
                        // up after the request ends.
                        showLoading("");
                    }

                    @Override
                    public void requestSuccess(BaseResponse data) {
                        dismissLoading();
                        data.getCode();
                        ToastHelper.showShort(context, LanguageHelper.getString(R.string.tips_logout_success));
                        userManager.clear();
                        finish();
                    }

                    @Override
                    public void requestDataEmpty() {
                        dismissLoading();
                    }

                    @Override
                    public void requestError(ApiException e) {
                        dismissLoading();
                        // The error is shown as "code:message", for example "401:Unauthorized".
                        ToastHelper.showLong(context, e.getCode()+":"+ e.getMessage());
                    }
                });
                break;

            case 1:
                // google account
                // Configure Google Sign In with the server client ID
                String serverClientId = LanguageHelper.getString(R.string.server_client_id);
                String suffix = ".apps.googleusercontent.com";
                if (!serverClientId.trim().endsWith(suffix)) {
                    String message = "Invalid server client ID in strings.xml, must end with " + suffix;
                    Log.e(TAG, message);
                    throw new RuntimeException(message);
                }
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                        GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                        .requestServerAuthCode(serverClientId)
                        .requestEmail()
                        .build();
                // The client is built here only to call signOut on it.
                GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this.activity, gso);
                //google logout
                mGoogleSignInClient.signOut();
                ToastHelper.showShort(context, LanguageHelper.getString(R.string.tips_logout_success));
                userManager.clear();
                finish();
                break;
            case 2:
                // facebook
                userManager.putUmengTokenStatu(false);
                userManager.putFCMTokenStatu(false);
                LoginManager.getInstance().logOut();
                ToastHelper.showShort(context, LanguageHelper.getString(R.string.tips_logout_success));
                userManager.clear();
                finish();
                break;
        }
    }


    @Override
    public void backEvent() {
        finish();
    }

    @Override
    public void rightIconEvent() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, as from a cancelled pick, is ignored; resultCode itself is not
        // checked.
        if (requestCode == 21 && data != null) {
            // Saved because onResume runs after this callback and renders userPhotopath, so the
            // new picture stays on screen.
            userPhotopath = data.getStringExtra("image_Path");
            Log.i(TAG, "userPhotopath : " + userPhotopath);
            // Caches are off so that a new image written to a reused path is not replaced by a
            // cached copy.
            RequestOptions options = RequestOptions
                    .circleCropTransform()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
            Glide.with(this)
                    .load(userPhotopath)
                    .apply(options)
                    .into(st_avatar.getRightIconIV());
        }
    }

    @Override
    public Object initPresenter() {
        return null;
    }


    @Override
    public void netReConnected(int messageResId, String errStr) {

    }

    @Override
    public void recvRxEvents(Object rxEvent) {
    }


    @Override
    public void netDisConnected() {
    }

}
