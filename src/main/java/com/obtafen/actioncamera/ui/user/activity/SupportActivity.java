/*
 * Sets up the support menu and carries out its three actions. initView titles the screen and
 * labels the rows, showing the theme's support address beside the e-mail row. emailToUs falls back
 * to a toast with the address when no app takes the mail intent. feedback sends a signed-out user
 * to LoginActivity instead of FeedbackActivity.
 */
package com.obtafen.actioncamera.ui.user.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.allen.library.SuperTextView;
import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.acount.activity.LoginActivity;
import com.obtafen.coreManager.base.BaseCoreActivity;
import com.obtafen.coreManager.helper.LanguageHelper;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.utils.BarModeColorUtils;
import com.talbelia.fastdev.widget.toast.ToastHelper;

/**
 * Help and support: e-mail the support address, read the FAQ or send feedback. The views and
 * the three click handlers are bound by SupportActivity_ViewBinding.
 */
public class SupportActivity extends BaseCoreActivity implements TitleBarView.TitleBarEventsListenter {

    TitleBarView titlebar;
    SuperTextView st_email_to_us;

    public static void startSupportActivity(Context context) {
        context.startActivity(new Intent(context, SupportActivity.class));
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
        return R.layout.activity_user_support;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // titlebar and st_email_to_us are not looked up here, so they must already be set when
        // initView runs, or these calls fail.
        titlebar.setTitleBarEventsListenter(this);
        titlebar.setTitle(getString(R.string.screens_support_title));
        st_email_to_us.setLeftString(getString(R.string.screens_support_email_us));
        st_email_to_us.setRightString(themeFactory.getSupportEmail());
        ((SuperTextView) findViewById(R.id.st_FQA)).setLeftString(getString(R.string.screens_support_faq));
        ((SuperTextView) findViewById(R.id.st_feedback)).setLeftString(getString(R.string.screens_support_feedback));
    }

    /**
     * Opens the mail app with a new message to the support address of the theme.
     */
    public void emailToUs() {
        // Only mail apps match an ACTION_SENDTO with a mailto URI, and the address becomes the
        // recipient of the new message.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + themeFactory.getSupportEmail()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastHelper.showShort(context, themeFactory.getSupportEmail());
        }
    }

    public void FQA() {
        FQAActivity.startFQAActivity(context);
    }

    /**
     * Feedback needs a signed-in user (its requests carry the user's token), so a signed-out user
     * is sent to sign in first.
     */
    public void feedback() {
        // A toast alone would leave the user stuck here, so the login screen is opened as well;
        // feedback opens only on a later tap once signed in.
        if (!userManager.isLogin()) {
            ToastHelper.showShort(context, LanguageHelper.getString(R.string.tips_login_first));
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        FeedbackActivity.startFeedbackActivity(context);
    }

    @Override
    public void render() {
    }

    @Override
    public Object initPresenter() {
        return null;
    }

    @Override
    public void recvRxEvents(Object event) {
    }

    @Override
    public void netReConnected(int messageResId, String errStr) {
    }

    @Override
    public void netDisConnected() {
    }

    @Override
    public void backEvent() {
        // Closes the screen; nothing on it needs saving.
        finish();
    }

    @Override
    public void rightIconEvent() {
    }
}
