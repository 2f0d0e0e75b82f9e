/*
 * Drives the sign-in screen: two watched input boxes decide together whether the login button is
 * active, and email, Google or Facebook sign-in each go to LoginPresenter after a network check.
 * The presenter reports back through the LoginVContract.View callbacks, which show toasts or, on
 * success, either notify an existing MainActivity over RxBus or start a new one. Results from
 * other activities arrive in onActivityResult, which first feeds the Facebook callback manager and
 * then handles Google sign-in and the account returned by RegisterActivity. The emailOk and
 * passwdOk flags are shared between the two text watchers.
 */
package com.obtafen.actioncamera.ui.acount.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.rxEvents.LoginSuccessRxEvent;
import com.obtafen.actioncamera.rxEvents.PasswdResetToLogin;
import com.obtafen.actioncamera.ui.acount.presenter.LoginPresenter;
import com.obtafen.actioncamera.ui.main.MainActivity;
import com.obtafen.coreManager.ThemeBuilder;
import com.obtafen.coreManager.base.BaseCoreActivity;
import com.obtafen.coreManager.contract.LoginVContract;
import com.obtafen.coreManager.helper.LanguageHelper;
import com.prilatec.textfieldbox.ExtendedEditText;
import com.prilatec.textfieldbox.TextFieldBoxes;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.helper.ActivityManageHelper;
import com.talbelia.fastdev.utils.BarModeColorUtils;
import com.talbelia.fastdev.utils.NetworkUtil;
import com.talbelia.fastdev.utils.StringUtil;
import com.talbelia.fastdev.widget.toast.ToastHelper;
import com.talbelia.rxhttp.rx.RxBus;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;

public class LoginActivity extends BaseCoreActivity<LoginPresenter, LoginVContract.View> implements LoginVContract.View, TitleBarView.TitleBarEventsListenter {

    TitleBarView titlebar;

    TextFieldBoxes text_email_box;

    ExtendedEditText et_account;

    TextFieldBoxes text_passwd_box;

    ExtendedEditText et_passwd;

    AppCompatButton bt_login;

    /**
     * Created in render() and used by onActivityResult for every result, so render must have run
     * before any activity result arrives.
     */
    CallbackManager callbackManager;

    private  String TAG = "LoginActivity";

    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
            // Lets the content lay out behind the status bar, with stable insets that do not shift
            // when the system bars change.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setTransparentForWindow(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        return R.layout.activity_login;
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter(this, this);
    }

    /**
     * Validity flags for the two boxes: each watcher sets its own flag and reads the other's, and
     * the button is enabled only when both are true.
     */
    boolean emailOk = false;
    boolean passwdOk = false;
    @Override
    public void initView(Bundle savedInstanceState) {
        titlebar.setTitleBarEventsListenter(this);
        // Starts disabled; only the watchers below or the debug prefill turn it on.
        bt_login.setEnabled(false);
        text_email_box
                .setSimpleTextChangeWatcher((CharSequence text, boolean hasValue) -> {
                    if (TextUtils.isEmpty(text)) {
                        notEnabledLogin();
                        emailOk =false;
                        return;
                    }
                    // Text over 28 characters counts as invalid: the box shows an error and the
                    // button is turned off. The address format is not checked here; login() does
                    // that with StringUtil.isEmail.
                    if (text.length() > 28) {
                        notEnabledLogin();
                        text_email_box.setError("Invalid Email", false);
                        emailOk = false;
                        return;
                    }else{
                        emailOk = true;
                    }
                    // A blank password field forces passwdOk off even if the password watcher had
                    // set it. Example: email typed and password blank, so the button stays off.
                    if(TextUtils.isEmpty(et_passwd.getText().toString())){
                        notEnabledLogin();
                        passwdOk = false;
                        return;
                    }
                    // Both are true only when the password watcher last accepted its text, for
                    // example a password of 1 to 20 characters already typed.
                    if(passwdOk&&emailOk){
                        enabledLogin();
                    }else{
                        notEnabledLogin();
                    }
                });
        text_passwd_box
                .setSimpleTextChangeWatcher((CharSequence text, boolean hasValue) -> {
                    if (TextUtils.isEmpty(text)) {
                        notEnabledLogin();
                        passwdOk =false;
                        return;
                    }
                    // Passwords over 20 characters disable the button without showing an error.
                    if (text.length() > 20) {
                        notEnabledLogin();
                        passwdOk =false;
                        return;
                    }else {
                        passwdOk =true;
                        // Mirrors the email watcher: a blank account field clears emailOk, while a
                        // filled one relies on emailOk as the email watcher last left it.
                        if(TextUtils.isEmpty(et_account.getText().toString())){
                            notEnabledLogin();
                            emailOk = false;
                            return;
                        }
                        if(passwdOk&&emailOk){
                            enabledLogin();
                        }else{
                            notEnabledLogin();
                        }
                        return;
                    }
                });
        text_passwd_box.setEndIcon(R.drawable.eye_off);
        text_passwd_box.getEndIconImageButton().setOnClickListener((v)->{
            // The current end icon holds the toggle state: eye_off means the password is hidden,
            // so a tap reveals it and swaps the icon.
            if(text_passwd_box.getEndIconResourceId() == R.drawable.eye_off){
                text_passwd_box.setEndIcon(R.drawable.eye_on);
                et_passwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }else{
                text_passwd_box.setEndIcon(R.drawable.eye_off);
                et_passwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Places the cursor after the last non-space character of the password once the
            // display mode has changed.
            et_passwd.setSelection(et_passwd.getText().toString().trim().length());
        });
        // In debug mode both fields are prefilled, and the flags and button are set directly so
        // login can be tapped straight away.
        if(themeFactory.getDEBUG_MODE()){
            et_account.setText("tester@example.com");
            et_passwd.setText("YOUR_PASSWORD");
            emailOk = true;
            passwdOk = true;
            enabledLogin();
        }
    }

    private void notEnabledLogin(){
        // Disabled look: hint text colour and the normal button background.
        bt_login.setTextColor(ContextCompat.getColor(context,R.color.theme_hint_text_color));
        bt_login.setEnabled(false);
        bt_login.setBackground(ContextCompat.getDrawable(context,R.drawable.btn_normal_style));
    }

    private void enabledLogin(){
        bt_login.setEnabled(true);
        // The enabled style depends on the theme's brand name: one brand gets the white style with
        // theme-coloured text, and every other brand gets the light style with white text.
        if (ThemeBuilder.Companion.getInstance().getBrandName().equals("Victure Colorlife")) {
            bt_login.setBackground(ContextCompat.getDrawable(context,R.drawable.btn_white_style));
            bt_login.setTextColor(ContextCompat.getColor(context,R.color.theme_text_color));
        } else {
            bt_login.setBackground(ContextCompat.getDrawable(context,R.drawable.btn_light_style));
            bt_login.setTextColor(ContextCompat.getColor(context,R.color.white));
        }
    }

    @Override
    public void render() {
        // The Facebook callback is registered here; LoginManager reports through callbackManager,
        // which onActivityResult feeds.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Success passes only the access token to the presenter; cancel and error
                        // stay on this screen and show a toast.
                        mPresenter.getFacebookLoginInfo(loginResult.getAccessToken());
                    }

                    @Override
                    public void onCancel() {
                        ToastHelper.showShort(context, LanguageHelper.getString(R.string.cancel));
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        exception.printStackTrace();
                        ToastHelper.showShort(context, "Facebook " + LanguageHelper.getString(R.string.tips_login_failed) + " " + exception.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void renderTheme() {
        BarModeColorUtils.setStatusTextColor(themeFactory.getStatuBarUseDart(),activity);
    }

    @Override
    public void recvRxEvents(Object onEvent) {
        // Fills both fields from a password reset so the user can sign in with the new
        // credentials.
        if(onEvent instanceof PasswdResetToLogin){
            PasswdResetToLogin result = (PasswdResetToLogin)onEvent;
            et_account.setText(result.account);
            et_passwd.setText(result.pasaswd);
        }
    }

    @Override
    public void rightIconEvent() {

    }

    public void forgetPasswd() {
        GetPasswdCoreActivity.startGetPasswdActivity(context, 1);
    }

    public void signup() {
        // Starts registration for a result under request code 200; RegisterActivity.accountExisted
        // sends the email back, and onActivityResult reads it.
        RegisterActivity.startRegisterActivity(activity);

    }

    @Override
    public void backEvent() {
        finish();
    }


    public void login() {
        // Checks the network, then the email format, before any request. The password is only
        // trimmed here, because its length rule lives in the text watcher.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastHelper.showLong(context, LanguageHelper.getString(R.string.tips_login_failed)+LanguageHelper.getString(R.string.tips_network_exception));
            return;
        }
        String account = et_account.getText().toString().trim();
        if(!StringUtil.isEmail(account)){
            ToastHelper.showShort(context, LanguageHelper.getString(R.string.tips_invalid_email));
            return;
        }
        String passwd = et_passwd.getText().toString().trim();
        mPresenter.loginByEmail(account, passwd);
    }

    public void googleLogin() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastHelper.showLong(context, LanguageHelper.getString(R.string.tips_login_failed)+LanguageHelper.getString(R.string.tips_network_exception));
            return;
        }
        // Stops when the presenter reports that Google Play services cannot be used.
        if(!mPresenter.onCheckGooglePlayServices(activity)){
            return;
        }
        mPresenter.loginByGoogle();
    }

    public void facebookLogin() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastHelper.showLong(context, LanguageHelper.getString(R.string.tips_login_failed)+LanguageHelper.getString(R.string.tips_network_exception));
            return;
        }
        mPresenter.loginByFacebook();
    }

    @Override
    public void loginSuccess() {
        ToastHelper.showShort(context, LanguageHelper.getString(R.string.tips_login_success));
        // If MainActivity is already on the stack, it is told over RxBus and this screen returns
        // RESULT_OK, so no second MainActivity is started.
        if(ActivityManageHelper.getInstance().haveActivity(MainActivity.class)){
            RxBus.getDefault().post(new LoginSuccessRxEvent());
            doResultFinish();
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public void doResultFinish(){
        // RESULT_OK tells a screen that started this one for a result that login succeeded.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void loginFailed() {
        ToastHelper.showShort(context, LanguageHelper.getString(R.string.tips_login_failed));
    }

    @Override
    public void accountNotExist() {
        ToastHelper.showShort(context, LanguageHelper.getString(R.string.tips_account_not_exist));
    }

    @Override
    public void loginPasswdError() {
        ToastHelper.showShort(context, LanguageHelper.getString(R.string.tips_passwd_error));
    }

    @Override
    public void accountFormatError() {
        ToastHelper.showShort(context, LanguageHelper.getString(R.string.tips_account_format_error));
    }

    @Override
    public void unHandleError(int errorCode, String msg) {
        // 1001: network error code
        if (errorCode == 1001) {
            ToastHelper.showShort(context, LanguageHelper.getString(R.string.tips_network_exception));
        } else {
            // Any other code is shown with its number and message on separate lines. For example,
            // code 500 with msg "x" shows the failure text, then "code: 500", then "msg: x".
            ToastHelper.showShort(context, LanguageHelper.getString(R.string.tips_login_failed) + "\ncode: " + errorCode
                    + "\nmsg: " + msg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook callback manager first and then to the superclass,
        // before the request codes below are checked.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        // 9003: Google sign-in request
        if (requestCode == 9003) {
            // getResult throws ApiException when sign-in failed, so all error handling is in the
            // catch block.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Uri uri = account.getPhotoUrl();
                if (uri != null) {
                    Log.e(TAG, "Sign-in photoUri:" + uri);
                }
                // Only the server auth code is passed on to the presenter; the other account
                // fields are just logged.
                String authCode = account.getServerAuthCode();
                Log.i(TAG, "Sign-in OpenID:" + account.getId()
                        + "\n用户名为:" + account.getDisplayName()
                        + "\n邮箱为:" + account.getEmail()
                        + "\nGrantedScopes为:" + account.getGrantedScopes()
                        + "\n头像地址为:" + account.getPhotoUrl());
                mPresenter.requestGoogleAccessTokenForUserInfoThenCommit(authCode);
            } catch (ApiException e) {
                e.printStackTrace();
                Log.e(TAG, "Sign-in failed", e);
                // Each status code maps to a single toast. The codes 481, 12500 and 12501 are
                // matched by number, and any other code falls through to unHandleError with the
                // exception message.
                switch (e.getStatusCode()) {
                    case CommonStatusCodes.INVALID_ACCOUNT:
                        ToastHelper.showLong(context, getString(R.string.tips_login_failed)+getString(R.string.tips_invalid_account));
                        break;
                    case CommonStatusCodes.NETWORK_ERROR:
                        ToastHelper.showLong(context, getString(R.string.tips_login_failed)+getString(R.string.tips_network_exception));
                        break;
                    case CommonStatusCodes.INTERRUPTED:
                        ToastHelper.showLong(context, getString(R.string.tips_login_failed)+getString(R.string.tips_login_interrupted));
                        break;
                    case CommonStatusCodes.CANCELED:
                        ToastHelper.showLong(context, getString(R.string.tips_google_sign_in_failure));
                        break;
                    case 481:
                        ToastHelper.showLong(context, getString(R.string.tips_login_failed)+getString(R.string.tips_invalid_account));
                        break;
                    case 12500:
                        ToastHelper.showLong(context, getString(R.string.tips_google_sign_in_cancelled));
                        break;
                    case 12501:
                        ToastHelper.showLong(context, getString(R.string.tips_google_sign_in_failure));
                        break;
                    default:
                        unHandleError(e.getStatusCode(), e.getMessage());
                        break;
                }
            }
        }
        // 200: request code used by RegisterActivity.startRegisterActivity
        if (requestCode == 200) {
            // Puts the email that RegisterActivity returned for an already registered account into
            // the account field. A cancelled result, or one with no data, leaves the field
            // unchanged.
            if (resultCode == RESULT_OK && data != null) {
                String existedAccount = data.getStringExtra("existedAccount");
                et_account.setText(existedAccount);
            }

        }
    }


    @Override
    public void netDisConnected() {

    }

    @Override
    public void netReConnected(int networkAvailableTime, String nettype) {

    }

}
