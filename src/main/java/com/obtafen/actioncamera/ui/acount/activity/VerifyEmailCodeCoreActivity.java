/*
 * Screen where the user types the emailed verification code. It reads the address and an action
 * type from its launch extras and runs a once-a-second countdown through weakHandler until a retry
 * link appears. It submits the code as soon as the input widget reports every digit entered. Type
 * 0 is checked through VerifyEmailPresenter, which answers through the VerifyEmailVContract.View
 * callbacks, while types 1 and 2 call the service API directly. On success it starts
 * CompleteRegistActivity and closes itself together with any open GetPasswdCoreActivity and
 * RegisterActivity.
 */
package com.obtafen.actioncamera.ui.acount.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.acount.presenter.VerifyEmailPresenter;
import com.obtafen.coreManager.ThemeBuilder;
import com.obtafen.coreManager.base.BaseCoreActivity;
import com.obtafen.coreManager.contract.VerifyEmailVContract;
import com.obtafen.coreManager.helper.LanguageHelper;
import com.obtafen.coreManager.serviceApi.ServiceCoreApiManager;
import com.obtafen.serviceApi.BaseResponse;
import com.talbelia.apemancore.net.callback.HttpRequestCallback;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.apemancore.widget.VerificationAction;
import com.talbelia.apemancore.widget.VerificationCodeEditText;
import com.talbelia.fastdev.helper.ActivityManageHelper;
import com.talbelia.fastdev.utils.BarModeColorUtils;
import com.talbelia.fastdev.utils.InputSoftUtil;
import com.talbelia.fastdev.utils.NetworkUtil;
import com.talbelia.fastdev.widget.toast.ToastHelper;
import com.talbelia.rxhttp.exception.ApiException;

/**
 * 验证邮箱
 */
public class VerifyEmailCodeCoreActivity extends BaseCoreActivity<VerifyEmailPresenter, VerifyEmailVContract.View> implements VerifyEmailVContract.View, TitleBarView.TitleBarEventsListenter {
    /**
     * Holds the code last submitted so verifySuccess can pass it on to the next screen.
     */
    private String emailcode;
    private String email;
    /**
     * Selects the path in verifyEmailCode; only 0, 1 and 2 lead to a request there, and any other
     * value does nothing.
     */
    private int emailCodeActionType;

    /**
     * The extras keys here must match those read in initView; the action type is carried unchanged
     * into verification, resend and the next screen.
     */
    public static void startVerifyEmailCodeActivity(String email, int emailCodeActionType, Context context) {
        Intent intent = new Intent(context, VerifyEmailCodeCoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("account", email);
        bundle.putInt("emailCodeActionType", emailCodeActionType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Package-private so the view binding class can assign these views; they are null before
     * binding and after unbind.
     */
    TitleBarView titlebar;
    AppCompatButton bt_next;
    VerificationCodeEditText am_et;
    TextView tv_timer;
    TextView tv_code_tips;
    TextView tv_retry;

    @Override
    protected void renderTheme() {
        // Sets the status bar text color from the theme, then picks the code length (six digits
        // for one brand name, four otherwise) and applies it to am_et, which must already be
        // bound.
        BarModeColorUtils.setStatusTextColor(themeFactory.getStatuBarUseDart(), activity);
        if (themeFactory.getBrandName().equals("Victure Colorlife")){
            this.figureLens = 6;
        }else {
            this.figureLens = 4;
        }
        am_et.setFigures(figureLens);

    }

    /**
     * Seconds left in the countdown; onHandleMessage lowers it once per tick and
     * requestEmailCodeSuccess resets it to 60.
     */
    private int initTime = 60;
    /**
     * Number of code digits, 4 until renderTheme decides; onVerCodeChanged compares each change
     * against it.
     */
    private int figureLens = 4;

    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
        // From API 19 the content is laid out full screen behind the status bar with stable
        // insets.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setTransparentForWindow(this);
    }


    @Override
    public VerifyEmailPresenter initPresenter() {
        return new VerifyEmailPresenter(this);
    }

    @Override
    public void render() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titlebar.setTitleBarEventsListenter(this);
        // Keys match startVerifyEmailCodeActivity; getInt gives 0 when the type extra is absent,
        // which selects the presenter path.
        Bundle bundle = getIntent().getExtras();
        email = bundle.getString("account");
        emailCodeActionType = bundle.getInt("emailCodeActionType");

        // Starts disabled and is enabled only once onInputCompleted reports a full code.
        bt_next.setEnabled(false);

        am_et.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {
                // Any change whose count is below the digit length greys the button out again; a
                // completed entry re-enables it.
                if (count < figureLens) {
                    notEnabled();
                }
            }

            @Override
            public void onInputCompleted(CharSequence s) {
                // Completion submits at once; bt_next is bound to the same verifyEmailCode, so it
                // lets the user submit the code again.
                enabled();
                InputSoftUtil.closeSoftInput(context, am_et);
                verifyEmailCode();
            }
        });

        // Starts the countdown; the first tick of message 200 arrives after one second.
        weakHandler.sendEmptyMessageDelayed(200,1000);
    }

    private void notEnabled() {
        bt_next.setTextColor(ContextCompat.getColor(context, R.color.theme_uninput_color));
        bt_next.setEnabled(false);
        bt_next.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_normal_style));
    }

    private void enabled() {
        bt_next.setEnabled(true);
        if (ThemeBuilder.Companion.getInstance().getBrandName().equals("Victure Colorlife")) {
            bt_next.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_white_style));
            bt_next.setTextColor(ContextCompat.getColor(context, R.color.theme_text_color));
        } else {
            bt_next.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_light_style));
            bt_next.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    @Override
    public void recvRxEvents(Object o) {

    }

    @Override
    public void onHandleMessage(Message msg) {
        // Trace from 60: each tick one second apart lowers the value and shows it, so the 60th
        // tick shows 0s. The 61st tick, about 61 seconds after start, finds 0, stops the loop,
        // hides the timer and shows the retry link with the not-received tip.
        if (msg.what==200){
            if (this.initTime==0){
                weakHandler.removeMessages(200);
                this.tv_timer.setVisibility(View.GONE);
                this.tv_code_tips.setText(LanguageHelper.getString(R.string.verification_code_not_receive));
                this.tv_retry.setVisibility(View.VISIBLE);
                return;
            }else {
                this.initTime--;
            }
            // While counting, keep the sent tip and timer visible and the retry link hidden, then
            // schedule the next tick.
            this.tv_code_tips.setText(getString(R.string.verification_code_send));
            this.tv_retry.setVisibility(View.GONE);
            this.tv_timer.setVisibility(View.VISIBLE);
            this.tv_timer.setText(String.format("%ss",this.initTime));
            weakHandler.sendEmptyMessageDelayed(200,1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_verify_emailcode;
    }

    @Override
    public void rightIconEvent() {

    }

    @Override
    public void backEvent() {
        finish();
    }

    public void verifyEmailCode() {
        // Read from the widget at submit time and kept in emailcode so verifySuccess can forward
        // it.
        emailcode = am_et.getText().toString();
        // 0: verified by the presenter; 1 and 2: checked for a password change or reset
        if (this.emailCodeActionType == 0) {
            mPresenter.verifyEmailCode(email, emailcode);
        } else if (this.emailCodeActionType == 2 || this.emailCodeActionType == 1) {
            ServiceCoreApiManager.getInstance().verifyCodeForChangeOrForgetpasswd(email,emailcode, new HttpRequestCallback<BaseResponse>() {
                @Override
                public void requesting() {
                    showLoading("");
                }

                @Override
                public void requestSuccess(BaseResponse mBaseResponse) {
                    dismissLoading();
                    // Only response code 1000 counts as success; any other code is shown to the
                    // user together with its message.
                    if (mBaseResponse.getCode() == 1000){
                        verifySuccess();
                    }else {
                        ToastHelper.showLong(context,mBaseResponse.getCode()+" "+mBaseResponse.getMsg());
                    }
                }

                @Override
                public void requestDataEmpty() {
                    dismissLoading();
                }

                @Override
                public void requestError(ApiException mApiException) {
                    dismissLoading();
                    ToastHelper.showLong(context,mApiException.getMessage());
                }
            });
        }
    }

    @Override
    public void verifySuccess() {
        // Starts the next screen with the email, code and action type, then finishes any open
        // GetPasswdCoreActivity and RegisterActivity instances and finally this activity.
        CompleteRegistActivity.startInputPasswdActivity(email, emailcode, emailCodeActionType, context);
        if (ActivityManageHelper.getInstance().haveActivity(GetPasswdCoreActivity.class)) {
            ActivityManageHelper.getInstance().finshActivities(GetPasswdCoreActivity.class);
        }
        if (ActivityManageHelper.getInstance().haveActivity(RegisterActivity.class)) {
            ActivityManageHelper.getInstance().finshActivities(RegisterActivity.class);
        }
        finish();
    }

    @Override
    public void verifyFailed(int code, String message) {
        ToastHelper.showShort(context, LanguageHelper.getString(R.string.tips_verifiycode_error) + ":" + message);
    }

    @Override
    public void accountExisted() {
        ToastHelper.showShort(context, LanguageHelper.getString(R.string.user_existed));
    }

    @Override
    public void unHandleError(int code, String message) {
        ToastHelper.showLong(context,"ERROR:"+code+" "+message);
    }

    public void retry(){
        // Resend is refused while offline; otherwise the presenter requests a new code for the
        // same address and action type, and requestEmailCodeSuccess restarts the countdown.
        if (!NetworkUtil.isNetworkConnected(context)){
            ToastHelper.showLong(context,LanguageHelper.getString(R.string.tips_network_exception));
            return;
        }
        mPresenter.startRequest(email,this.emailCodeActionType);
    }

    @Override
    public void requestEmailCodeSuccess() {
        ToastHelper.showShort(context, LanguageHelper.getString(R.string.success));
        this.tv_retry.setVisibility(View.GONE);
        this.tv_code_tips.setText(LanguageHelper.getString(R.string.verification_code_send));
        // Reset to 60 and tick after 100 ms so the timer reappears almost at once instead of after
        // a full second.
        this.initTime = 60;
        weakHandler.sendEmptyMessageDelayed(200,100);
    }

    @Override
    public void accountNotExist() {
        ToastHelper.showShort(context, LanguageHelper.getString(R.string.tips_account_not_exist));
    }

    @Override
    public void netDisConnected() {

    }

    @Override
    public void netReConnected(int netConnectType, String netConnectName) {

    }
}
