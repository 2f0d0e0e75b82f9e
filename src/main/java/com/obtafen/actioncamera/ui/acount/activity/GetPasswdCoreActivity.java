/*
 * Asks for an email address, checks its format and has the presenter request an email verification
 * code. On success it opens VerifyEmailCodeCoreActivity with the address and the mode. The mode
 * comes from the launch extra read in render (0 register, 1 reset, 2 change password), and here it
 * only changes the title texts. The next button is enabled while the email box is non-empty, and a
 * logged-in user's account is filled in and locked.
 */
package com.obtafen.actioncamera.ui.acount.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.acount.presenter.GetPasswdPresenter;
import com.obtafen.coreManager.ThemeBuilder;
import com.obtafen.coreManager.base.BaseCoreActivity;
import com.obtafen.coreManager.contract.GetPasswdVContract;
import com.obtafen.serviceApi.UserInfo;
import com.prilatec.textfieldbox.ExtendedEditText;
import com.prilatec.textfieldbox.TextFieldBoxes;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.utils.BarModeColorUtils;
import com.talbelia.fastdev.utils.StringUtil;
import com.talbelia.fastdev.widget.toast.ToastHelper;

/**
 * @describe
 * 输入邮箱，发送邮件验证码，开始下一步
 */
public class GetPasswdCoreActivity extends BaseCoreActivity<GetPasswdPresenter,GetPasswdVContract.View>
     implements GetPasswdVContract.View,TitleBarView.TitleBarEventsListenter {

    TitleBarView titlebar;
    TextFieldBoxes text_email_box;
    ExtendedEditText ex_extend;
    AppCompatButton bt_next;
    TextView tv_title;
    TextView tv_subtitle;
    /**
     * This is set in render, not in initView, and requestEmailCodeSuccess forwards it. It
     * therefore holds 0 until render has run.
     */
    int emailCodeActionType;

    /**
     * Launch through this method, because render reads the extra from getExtras without a null
     * check.
     */
    public static void startGetPasswdActivity(Context mContext,int emailCodeActionType) {
        Intent intent = new Intent(mContext, GetPasswdCoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("emailCodeActionType",emailCodeActionType);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
        if(Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setTransparentForWindow(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_get_passwd;
    }

    @Override
    public GetPasswdPresenter initPresenter() {
        return new GetPasswdPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titlebar.setTitleBarEventsListenter(this);
        bt_next.setEnabled(false);
        // Set a Simple TextChangeWatcher
        text_email_box.setSimpleTextChangeWatcher((text, isError) -> {
            // The button state depends only on whether the box is empty; the address format is
            // checked later in doForgetPasswordNext.
            if (TextUtils.isEmpty(text)){
                notEnabled();
            } else {
                enabled();
            }
        });

        // For a logged-in user, the address is the account itself and cannot be edited.
        if (userManager.isLogin()){
            UserInfo user =  (UserInfo)userManager.getUser();
            ex_extend.setText(user.getAccount());
            ex_extend.setEnabled(false);
        }
    }

    private void notEnabled(){
        bt_next.setTextColor(ContextCompat.getColor(context, R.color.theme_uninput_color));
        bt_next.setEnabled(false);
        bt_next.setBackground(ContextCompat.getDrawable(context,R.drawable.btn_normal_style));
    }

    private void enabled(){
        bt_next.setEnabled(true);
        // One particular brand name gets a white button with theme-coloured text, and all other
        // brands get a light button with white text.
        if (ThemeBuilder.Companion.getInstance().getBrandName().equals("Victure Colorlife")){
            bt_next.setBackground(ContextCompat.getDrawable(context,R.drawable.btn_white_style));
            bt_next.setTextColor(ContextCompat.getColor(context, R.color.theme_text_color));
        }else {
            bt_next.setBackground(ContextCompat.getDrawable(context,R.drawable.btn_light_style));
            bt_next.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

    }
    
    @Override
    protected void renderTheme() {
        BarModeColorUtils.setStatusTextColor(themeFactory.getStatuBarUseDart(), activity);
    }

    @Override
    public void render() {
        Bundle bundle = getIntent().getExtras();
        emailCodeActionType = bundle.getInt("emailCodeActionType");
        // Mode 0 keeps the layout's default titles, while reset and change password put in their
        // own title and subtitle.
        switch (emailCodeActionType){
            case 0:  //regist
                break;
            case 1:   //reset
                tv_title.setText(getString(R.string.retrieve_passwd_title));
                tv_subtitle.setText(getString(R.string.retrieve_email_subtitle));
                break;
            case 2: //changePassword
                tv_title.setText(getString(R.string.change_passwd_title));
                tv_subtitle.setText(getString(R.string.changepasswd_email_subtitle));
                break;
        }
    }

    @Override
    public void recvRxEvents(Object rxevent) {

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
    
    public void doForgetPasswordNext(){
        // Surrounding spaces are stripped before the format check. An address that fails only
        // marks the box with an error and sends nothing.
        String email = ex_extend.getText().toString().trim();
        boolean valid = StringUtil.isEmail(email);
        if (!valid){
            text_email_box.setError("Invalid Email", false);
            return;
        }
        //发送邮件
        mPresenter.startRequest(email);
    }

    @Override
    public void requestEmailCodeSuccess() {
        // Passes the typed address and the mode stored by render to the code-entry screen. This
        // screen stays in the back stack.
        VerifyEmailCodeCoreActivity.startVerifyEmailCodeActivity(ex_extend.getText().toString(),emailCodeActionType,context);
    }

    @Override
    public void accountNotExist() {
        // Only a toast is shown, and the screen stays open so another address can be entered.
        ToastHelper.showShort(context,getString(R.string.tips_account_not_exist));
    }

    @Override
    public void unHandleError(int errorType, String des) {
        ToastHelper.showLong(context, "UnKnow Error:" + errorType + " " + des);
    }


}
