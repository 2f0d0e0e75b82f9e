/*
 * Collects two password entries and acts on them according to the mode in the launch extras: 0
 * registers through the presenter, 1 resets the password with the email code, and 2 changes it
 * after checking the old password. initView reads the extras and relabels the fields, and the
 * bound next button calls completeRegist. Results come back through the view contract callbacks or
 * through inline HTTP callbacks. Passwords are MD5-hashed before they are sent, and a successful
 * change updates the locally stored user hash and token.
 */
package com.obtafen.actioncamera.ui.acount.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.rxEvents.LoginSuccessRxEvent;
import com.obtafen.actioncamera.rxEvents.PasswdResetToLogin;
import com.obtafen.actioncamera.ui.acount.presenter.CompleteRegistPresenter;
import com.obtafen.actioncamera.ui.main.MainActivity;
import com.obtafen.actioncamera.ui.user.activity.AccountInfoActivity;
import com.obtafen.coreManager.ThemeBuilder;
import com.obtafen.coreManager.base.BaseCoreActivity;
import com.obtafen.coreManager.contract.CompleteRegistVContract;
import com.obtafen.coreManager.serviceApi.ServiceCoreApiManager;
import com.obtafen.serviceApi.BaseResponse;
import com.obtafen.serviceApi.PasswdResetBody;
import com.obtafen.serviceApi.UpdateUserinfoBody;
import com.obtafen.serviceApi.UserInfo;
import com.obtafen.serviceApi.UserToken;
import com.prilatec.textfieldbox.ExtendedEditText;
import com.prilatec.textfieldbox.TextFieldBoxes;
import com.talbelia.apemancore.net.callback.HttpRequestCallback;
import com.talbelia.apemancore.utils.MD5Util;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.helper.ActivityManageHelper;
import com.talbelia.fastdev.utils.BarModeColorUtils;
import com.talbelia.fastdev.widget.toast.ToastHelper;
import com.talbelia.rxhttp.exception.ApiException;
import com.talbelia.rxhttp.rx.RxBus;

/**
 * The fields up to bt_next are filled by the view binding. The last three come from the launch
 * extras in recvBundleData and stay fixed for the life of the screen.
 */
public class CompleteRegistActivity extends BaseCoreActivity<CompleteRegistPresenter,CompleteRegistVContract.View> implements
        CompleteRegistVContract.View,TitleBarView.TitleBarEventsListenter {
    TitleBarView titlebar;
    TextView tv_logup_tips;
    TextFieldBoxes text_passwd_box;
    TextFieldBoxes text_passwd_again;
    ExtendedEditText et_passwd;
    ExtendedEditText et_passwd_again;
    Button bt_next;
    String account;
    String emailCode;
    /**
     * 0 means register, 1 reset and 2 change password. Any other value keeps the layout's texts
     * and makes completeRegist do nothing, because neither switch has a default branch.
     */
    int passwdActionType;

    /**
     * Every launch must carry these three extras, because recvBundleData reads them from getExtras
     * without a null check.
     */
    public static void startInputPasswdActivity(String account,String emailCode,int passwdActionType,Context context) {
        Intent intent = new Intent(context, CompleteRegistActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("account",account);
        bundle.putString("emailCode",emailCode);
        bundle.putInt("passwdActionType",passwdActionType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
        // From API 19 the content is laid out behind the status bar, and the stable-layout flag
        // keeps the insets fixed while the bars show or hide.
        if(Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setTransparentForWindow(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_input_passwd;
    }

    @Override
    public CompleteRegistPresenter initPresenter() {
        return new CompleteRegistPresenter(this);
    }

    @Override
    protected void renderTheme() {
        BarModeColorUtils.setStatusTextColor(themeFactory.getStatuBarUseDart(), activity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //bind data
        recvBundleData();
        //switch text
        switch (passwdActionType){
            // This runs after recvBundleData, so the mode is already known. Register and reset
            // both ask for the new password twice, while change password relabels the first box as
            // the old password and the second box as the new one.
            case 0:  //regist
            case 1:   //reset
                tv_logup_tips.setText(getString(R.string.title_setting_login_passwd));
                text_passwd_box.setLabelText(getString(R.string.passwd));
                text_passwd_again.setLabelText(getString(R.string.passwd));
                et_passwd.setHint(getString(R.string.enter_passwd));
                et_passwd_again.setHint(getString(R.string.enter_passwd_again));
                break;
            case 2: //changePassword
                tv_logup_tips.setText(getString(R.string.title_change_login_passwd));
                text_passwd_box.setLabelText(getString(R.string.old_passwd));
                text_passwd_again.setLabelText(getString(R.string.new_passwd));
                et_passwd.setHint(getString(R.string.enter_old_passwd_again));
                et_passwd_again.setHint(getString(R.string.enter_new_passwd_again));
                break;
        }

        // The button stays disabled until the second box's watcher sees text.
        bt_next.setEnabled(false);
        titlebar.setTitleBarEventsListenter(this);
        // Set a Simple TextChangeWatcher
        text_passwd_box.setSimpleTextChangeWatcher((text, isError) -> TextUtils.isEmpty(text));

        // Only this box's watcher touches the button. With the first box empty and the second
        // filled, the button is enabled and completeRegist runs with an empty first entry.
        text_passwd_again.setSimpleTextChangeWatcher((text, isError) -> {
            if (TextUtils.isEmpty(text)){
                notEnabled();
            } else {
                enabled();
            }
        });

        //passwd add  eye
        text_passwd_box.setEndIcon(R.drawable.eye_off);
        // The end icon's current drawable holds the toggle state. eye_off means the text is
        // masked, so a tap reveals it and switches to eye_on, and the next tap masks it again.
        text_passwd_box.getEndIconImageButton().setOnClickListener(view -> {
            if (text_passwd_box.getEndIconResourceId()==R.drawable.eye_off){
                text_passwd_box.setEndIcon(R.drawable.eye_on);
                et_passwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }else {
                text_passwd_box.setEndIcon(R.drawable.eye_off);
                et_passwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // This puts the cursor at the length of the trimmed text. After the transformation
            // swap it therefore sits at the end, unless the entry ends in spaces.
            et_passwd.setSelection(et_passwd.getText().toString().trim().length());
        });

        //passwd_again add  eye
        text_passwd_again.setEndIcon(R.drawable.eye_off);
        // The second box has the same toggle, kept separate so each field can be shown or masked
        // on its own.
        text_passwd_again.getEndIconImageButton().setOnClickListener(view -> {
            if (text_passwd_again.getEndIconResourceId()==R.drawable.eye_off){
                text_passwd_again.setEndIcon(R.drawable.eye_on);
                et_passwd_again.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }else {
                text_passwd_again.setEndIcon(R.drawable.eye_off);
                et_passwd_again.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            et_passwd_again.setSelection(et_passwd_again.getText().toString().trim().length());

        });
    }

    /**
     * The greyed colours are restored together with the disabled state, so the button's look and
     * its clickability stay in step.
     */
    private void notEnabled() {
        bt_next.setTextColor(ContextCompat.getColor(context, R.color.theme_uninput_color));
        bt_next.setEnabled(false);
        bt_next.setBackground(ContextCompat.getDrawable(context,R.drawable.btn_normal_style));
    }

    private void enabled(){
        bt_next.setEnabled(true);
        // One particular brand name gets a white button with theme-coloured text. Every other
        // brand gets the light style with white text.
        if (ThemeBuilder.Companion.getInstance().getBrandName().equals("Victure Colorlife")){
            bt_next.setBackground(ContextCompat.getDrawable(context,R.drawable.btn_white_style));
            bt_next.setTextColor(ContextCompat.getColor(context, R.color.theme_text_color));
        }else {
            bt_next.setBackground(ContextCompat.getDrawable(context,R.drawable.btn_light_style));
            bt_next.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

    }

    /**
     * 初步校验数据
     */
    public void completeRegist(){
        // Both entries are hashed up front. oldPasswdMd5 is only compared in change mode, where
        // the first box holds the old password, and md5passwdAgain is the value every mode sends.
        String password = et_passwd.getText().toString();
        String passwordAgain = et_passwd_again.getText().toString();
        String oldPasswdMd5 = MD5Util.md5Encode(password);
        String md5passwdAgain = MD5Util.md5Encode(passwordAgain);
        switch (passwdActionType){
            case 0:  //regist
                // The raw texts are compared, so "abc" and "abc " count as different and the user
                // gets the no-match toast. On a match, only the hash of the second entry goes to
                // the presenter.
                if (!passwordAgain.equals(password)){
                    ToastHelper.showShort(context, getString(R.string.tips_passwd_nomatch));
                    return;
                }
                //开始注册
                mPresenter.registerObtafen(account,md5passwdAgain,emailCode);
                break;
            case 2: //changePassword
                // The old entry is hashed before the comparison, because doChangePasswdRequest
                // also stores the password as a hash. For example, typing "abc" compares
                // md5Encode("abc") with the stored value. The two boxes are not compared with each
                // other in this mode.
                String passwdOld = ((UserInfo)userManager.getUser()).getPasswd();
                if (!oldPasswdMd5.equals(passwdOld)){
                    ToastHelper.showShort(context, getString(R.string.tips_old_passwd_nomatch));
                    return;
                }
                UpdateUserinfoBody body = new UpdateUserinfoBody();
                // The body carries the stored old hash and the new hash.
                body.setOldpwd(passwdOld);
                body.setPassword(md5passwdAgain);
                //请求更改密码
                doChangePasswdRequest(md5passwdAgain, body);
                break;
            case 1: //reset
                if (!passwordAgain.equals(password)){
                    ToastHelper.showShort(context, getString(R.string.tips_passwd_nomatch));
                    return;
                }
                // The reset is authorised by the email code from the extras rather than by the old
                // password.
                PasswdResetBody resetBody = new PasswdResetBody();
                resetBody.setAccount(account);
                resetBody.setPassword(md5passwdAgain);
                resetBody.setCode(emailCode);
                //请求重置密码
                ServiceCoreApiManager.getInstance().passwdReset(resetBody, new HttpRequestCallback<BaseResponse>() {
                    @Override
                    public void requesting() {
                        showLoading("");
                    }

                    @Override
                    public void requestDataEmpty() {
                        dismissLoading();
                    }

                    @Override
                    public void requestError(ApiException e) {
                        dismissLoading();
                        ToastHelper.showShort(context, e.getMessage());
                    }

                    @Override
                    public void requestSuccess(BaseResponse response) {
                        dismissLoading();
                        // 1000 is the only code treated as success. Any other code is toasted as
                        // code and message, for example code 500 with message X shows "500:X".
                        if (response.getCode()==1000){
                            // After the success toast, the login event carries the un-hashed new
                            // password, unlike the request body, and then this screen closes.
                            ToastHelper.showLong(context, getString(R.string.tips_passwd_reset_ok));
                            //通知登陆界面，修改已有数据
                            RxBus.getDefault().post(new PasswdResetToLogin(account,passwordAgain));
                            finish();
                        }else{
                            ToastHelper.showShort(context, response.getCode()+":"+response.getMsg());
                        }
                    }
                });
                break;
        }

    }

    /**
     * 发送密码更改请求
     * @param md5passwdAgain
     * @param body
     */
    private void doChangePasswdRequest(String md5passwdAgain, UpdateUserinfoBody body) {
        // The change runs as a chain: update the user info, then on code 1000 save the new hash
        // locally and log in again with it to get a fresh token. The loading dialog opened here
        // stays up across both requests and is dismissed by whichever callback ends the chain.
        addDispose(ServiceCoreApiManager.getInstance().updateUserInfo(body, new HttpRequestCallback<BaseResponse>() {
            @Override
            public void requesting() {
                showLoading("");
            }

            @Override
            public void requestDataEmpty() {
                dismissLoading();
            }

            @Override
            public void requestError(ApiException e) {
                dismissLoading();
                ToastHelper.showShort(context, e.getMessage());
            }

            @Override
            public void requestSuccess(BaseResponse response) {

                // There is no dismissLoading on this branch, because the login below has an empty
                // requesting() and keeps the same dialog open.
                if (response.getCode()==1000) {
                    //本地修改密码
                    UserInfo userInfo = (UserInfo) userManager.getUser();
                    // The local record is updated before the new login, so a failed login still
                    // leaves the new hash stored locally.
                    userInfo.setPasswd(md5passwdAgain);
                    userManager.setUser(userInfo);
                    //登陆服务器获取新的token
                    addDispose(ServiceCoreApiManager.getInstance().login(account, md5passwdAgain, new HttpRequestCallback<BaseResponse<UserToken>>() {
                        @Override
                        public void requesting() {

                        }

                        @Override
                        public void requestDataEmpty() {
                            dismissLoading();
                        }

                        @Override
                        public void requestError(ApiException e) {
                            dismissLoading();
                            ToastHelper.showShort(context, e.getMessage());
                        }

                        @Override
                        public void requestSuccess(BaseResponse<UserToken> response) {
                            dismissLoading();
                            if (response.getCode()==1000){
                                UserToken userTokenData = response.getData();
                                // The token from the new login replaces the saved one before the
                                // screens close.
                                userManager.saveUserToken(userTokenData);
                                ToastHelper.showShort(context, getString(R.string.success));
                                //返回上一个界面
                                weakHandler.postDelayed(() -> {
                                    // After the 500 ms delay, AccountInfoActivity is finished as
                                    // well as this screen, so the user lands on whatever was
                                    // beneath the account info screen.
                                    ActivityManageHelper.getInstance().finshActivities(AccountInfoActivity.class);
                                    finish();

                                },500);

                            } else {
                                ToastHelper.showShort(context, response.getMsg());
                            }
                        }

                    }));

                }else {
                    // For a result other than 1000, no login follows, so the dialog opened in
                    // requesting() has to be closed here.
                    dismissLoading();
                    ToastHelper.showShort(context, response.getMsg());
                }
            }
        }));
    }

    @Override
    public void registerSuccess() {
        // If MainActivity is already running, subscribers get a LoginSuccessRxEvent, LoginActivity
        // is closed and this screen returns RESULT_OK. Otherwise MainActivity is started and then
        // this screen finishes.
        ToastHelper.showShort(context, getString(R.string.tips_registration_success));
        if (ActivityManageHelper.getInstance().haveActivity(MainActivity.class)) {
            //通知登陆界面
            RxBus.getDefault().post(new LoginSuccessRxEvent());
            ActivityManageHelper.getInstance().finshActivities(LoginActivity.class);
            setResult(RESULT_OK);
            finish();
        } else {
            //启动主页面
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void registerFailed(int errorCode, String errorDes) {
        // The failure text shows the code and the message on separate lines.
        ToastHelper.showLong(context, getString(R.string.tips_regist_failed) + "\n" + "code:" + errorCode + "\n" + "msg:" + errorDes);
    }

    @Override
    public void unHandleError(int errorType, String des) {
        ToastHelper.showLong(context, "UnKnow Error:" + errorType + " " + des);

    }

    @Override
    public void recvRxEvents(Object rxevent) {

    }

    /**
     * There is nothing to re-render, because initView does all the setup from the extras.
     */
    @Override
    public void render() {

    }

    /**
     * This must run before anything reads the mode, account or code, and initView calls it first.
     * Missing keys come back as null strings and 0, and 0 selects register mode.
     */
    private void recvBundleData() {
        Bundle bundle = getIntent().getExtras();
        account = bundle.getString("account");
        emailCode= bundle.getString("emailCode");
        passwdActionType = bundle.getInt("passwdActionType");
    }

    @Override
    public void netDisConnected() {

    }

    @Override
    public void netReConnected(int netType, String netTypeName) {

    }

    @Override
    public void backEvent() {
        finish();
    }

    @Override
    public void rightIconEvent() {

    }

    /**
     * The system back button takes the same path as the title bar's back icon.
     */
    @Override
    protected void onSwitchBackPressed() {
        backEvent();
    }
}
