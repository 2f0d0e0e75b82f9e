/*
 * Runs the first sign-up step: the user enters an email and ticks the terms box, and
 * requestEmailVerifyCode passes the address to RegisterPresenter. The outcome comes back through
 * RegisterVContract.View: success opens email-code verification, an existing account returns the
 * address to the caller with RESULT_OK and finishes, and other errors show a toast. The next
 * button's look is switched by the email watcher and the checkbox listener. The terms text is
 * built as one string with two tappable, coloured phrases that open web pages.
 */
package com.obtafen.actioncamera.ui.acount.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.acount.presenter.RegisterPresenter;
import com.obtafen.coreManager.ThemeBuilder;
import com.obtafen.coreManager.base.BaseCoreActivity;
import com.obtafen.coreManager.contract.RegisterVContract;
import com.obtafen.coreManager.helper.LanguageHelper;
import com.obtafen.coreManager.webview.CommWebViewActivity;
import com.prilatec.textfieldbox.ExtendedEditText;
import com.prilatec.textfieldbox.TextFieldBoxes;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.utils.AppInfoUtil;
import com.talbelia.fastdev.utils.BarModeColorUtils;
import com.talbelia.fastdev.utils.StringUtil;
import com.talbelia.fastdev.widget.toast.ToastHelper;

public class RegisterActivity extends BaseCoreActivity<RegisterPresenter, RegisterVContract.View> implements RegisterVContract.View, TitleBarView.TitleBarEventsListenter {
    TitleBarView titlebar;

    TextFieldBoxes text_email_box;

    ExtendedEditText ex_extend;

    CheckBox checkBox;

    TextView tvPrivacy;

    AppCompatButton bt_next;

    /**
     * The localized terms and privacy phrases. They are kept as fields because the spans look up
     * their positions in the formatted text and requestEmailVerifyCode quotes them in its toast.
     */
    String conditionUse;
    String privacy;

    /**
     * intent实现传递的方式启动活动
     * 此activity启动时使用
     */
    public static void startRegisterActivity(Activity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        // Request code 200 is the one LoginActivity.onActivityResult checks to read back an
        // existing account.
        activity.startActivityForResult(intent,200);
    }

    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setTransparentForWindow(this);
    }

    @Override
    public RegisterPresenter initPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected void renderTheme() {
        BarModeColorUtils.setStatusTextColor(themeFactory.getStatuBarUseDart(), activity);
    }

    @Override
    public void recvRxEvents(Object onEvent) {
    }

    @Override
    public void render() {
    }

    @Override
    public void rightIconEvent() {
    }

    @Override
    public void backEvent() {
        finish();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_register;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titlebar.setTitleBarEventsListenter(this);
        setupPrivacyClickableTv();
        text_email_box
                .setSimpleTextChangeWatcher((CharSequence text, boolean hasValue) -> {
                    if (TextUtils.isEmpty(text)) {
                        bt_next.setTextColor(ContextCompat.getColor(context,R.color.theme_uninput_color));
                        bt_next.setEnabled(false);
                        bt_next.setBackground(ContextCompat.getDrawable(context,R.drawable.btn_normal_style));
                        return;
                    }
                    // Only text over 28 characters is run through the email test here; shorter
                    // text skips it and goes on to the checkbox test.
                    if (text.length() > 28) {
                        if(!StringUtil.isEmail(text.toString())){
                            notEnabled();
                            text_email_box.setError(LanguageHelper.getString(R.string.tips_invalid_email), false);
                            return;
                        }
                    }
                    // Enables only when the terms box is ticked; an unticked box leaves the button
                    // as it was.
                    if (checkBox.isChecked()) {
                        enabled();
                    }
                });

        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            String email = ex_extend.getText().toString();
            // Ticking the box with a non-empty email enables the button. Unticking does not
            // disable it, so requestEmailVerifyCode checks the box again.
            if (isChecked) {
                if (!TextUtils.isEmpty(email)) {
                    enabled();
                }
            }

        });
    }

    private void notEnabled() {
        bt_next.setTextColor(ContextCompat.getColor(context, R.color.theme_uninput_color));
        bt_next.setEnabled(false);
        bt_next.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_normal_style));
    }

    private void enabled() {
        bt_next.setEnabled(true);
        if (ThemeBuilder.Companion.getInstance().getBrandName().equals("Victure Colorlife")) {
            bt_next.setBackground(ContextCompat.getDrawable(context,R.drawable.btn_white_style));
            bt_next.setTextColor(ContextCompat.getColor(context,R.color.theme_text_color));
        } else {
            bt_next.setBackground(ContextCompat.getDrawable(context,R.drawable.btn_light_style));
            bt_next.setTextColor(ContextCompat.getColor(context,R.color.white));
        }
    }

    private void setupPrivacyClickableTv() {
        //思路：添加包括点击文字在内的字符串模板，然后利用点击文字的indexof，设置相应的span
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        conditionUse = LanguageHelper.getString(R.string.terms_of_service);
        privacy = LanguageHelper.getString(R.string.privacy_policy);
        StringBuilder sb = new StringBuilder();
        // The template differs by brand: one brand leaves out the app name between the agree text
        // and the terms sentence.
        if(themeFactory.getBrandName().equals("Victure Colorlife")){
            sb.append(LanguageHelper.getString(R.string.agree));
            sb.append(" ");
            sb.append(LanguageHelper.getString(R.string.about_terms_of_service_privacy));
        }else{
            sb.append(LanguageHelper.getString(R.string.agree));
            sb.append(" ");
            sb.append( AppInfoUtil.getAppName(context));
            sb.append(" ");
            sb.append(LanguageHelper.getString(R.string.about_terms_of_service_privacy));
        }
        // The terms sentence is a format template whose two placeholders take the terms phrase and
        // the privacy phrase, in that order.
        String str = String.format(sb.toString(), conditionUse, privacy);
        spannable.append(str);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommWebViewActivity.OpenCommWebViewActivity(context,userManager.getUserTermsofserviceUrl(),LanguageHelper.getString(R.string.terms_of_service));
            }
        };
        spannable.setSpan(clickableSpan, str.indexOf(conditionUse), str.indexOf(conditionUse) + conditionUse.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrivacy.setText(spannable);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommWebViewActivity.OpenCommWebViewActivity(context,userManager.getUserPrivacyPolicyUrl(),LanguageHelper.getString(R.string.privacy_policy));
            }
        };
        spannable.setSpan(clickableSpan2, str.indexOf(privacy), str.indexOf(privacy) + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrivacy.setText(spannable);
        // The colour spans reuse the click spans' ranges so the tappable text is highlighted.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.user_service_policy_light_color)), str.indexOf(conditionUse), str.indexOf(conditionUse) + conditionUse.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.user_service_policy_light_color)), str.indexOf(privacy), str.indexOf(privacy) + privacy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod makes the TextView pass taps to the ClickableSpans. The final setText
        // shows all four spans.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacy.setText(spannable);
    }

    public void requestEmailVerifyCode() {
        String emailAdd = ex_extend.getText().toString();
        // Runs the full email check at submit time, which also covers short text that the watcher
        // never tested.
        if (!StringUtil.isEmail(emailAdd)) {
            text_email_box.setError(LanguageHelper.getString(R.string.tips_invalid_email), false);
            return;
        }
        if (!checkBox.isChecked()) {
            ToastHelper.showShort(context,LanguageHelper.getString(R.string.tips_please_agree)+ conditionUse + " + " + privacy);
            return;
        }
        mPresenter.startRequest(emailAdd);
    }

    @Override
    public void requestEmailCodeSuccess() {
        // Reads the field again, so verification uses whatever address is in the box now.
        VerifyEmailCodeCoreActivity.startVerifyEmailCodeActivity(ex_extend.getText().toString(), 0, context);
    }

    @Override
    public void accountExisted() {
        // Sends the typed address back to LoginActivity, whose request-code 200 branch puts it
        // into the account field.
        ToastHelper.showLong(context,LanguageHelper.getString(R.string.user_existed));
        Intent intent = new Intent();
        //把返回数据存入Intent
        intent.putExtra("existedAccount", ex_extend.getText().toString());
        //设置返回数据
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void unHandleError(int errorCode, String msg) {
        ToastHelper.showLong(context,"UnKnow Error:"+errorCode+" "+msg);
    }

    @Override
    public void netDisConnected() {

    }

    @Override
    public void netReConnected(int networkAvailableTime, String nettype) {

    }
}
