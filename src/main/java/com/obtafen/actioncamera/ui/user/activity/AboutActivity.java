/*
 * Shows the About screen: the app version, a website link, a support action, and one line of text
 * in which the terms-of-service and privacy-policy phrases are tappable links. beforeSetContent
 * lets the window draw under the status bar. The view fields are then filled by
 * AboutActivity_ViewBinding. initView wires the title bar and builds the link text, and
 * renderTheme fills the website label from the theme. Taps on the website and support views reach
 * visitWebSite and requestSurport through the binder. Support falls back to the website when
 * opening mail throws.
 */
package com.obtafen.actioncamera.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obtafen.actioncamera.R;
import com.obtafen.coreManager.base.BaseCoreActivity;
import com.obtafen.coreManager.helper.LanguageHelper;
import com.obtafen.coreManager.webview.CommWebViewActivity;
import com.talbelia.apemancore.utils.EmailIntents;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.ContextHolder;
import com.talbelia.fastdev.utils.AppInfoUtil;
import com.talbelia.fastdev.utils.BarModeColorUtils;

public class AboutActivity extends BaseCoreActivity implements TitleBarView.TitleBarEventsListenter {

    /**
     * Assigned by AboutActivity_ViewBinding, so these are null before binding and again after
     * unbind.
     */
    TitleBarView titlebar;
    TextView tv_user_polliy;
    TextView tv_versionname;
    TextView tv_website;

    @Override
    public void render() {

    }

    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
        // The flags let the layout extend under the status bar while insets stay stable; they are
        // applied only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setTransparentForWindow(this);
    }


    @Override
    protected void renderTheme() {
        // The same theme URL shown here is the one visitWebSite opens, so the label and the link
        // target stay in step.
        tv_website.setText(themeFactory.getOfficailWebsite());
        // Status bar icon and text colour is chosen from the theme's flag, because the window is
        // drawn under the bar.
        BarModeColorUtils.setStatusTextColor(themeFactory.getStatuBarUseDart(), activity);
    }



    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_about;
    }


    /**
     * Plain launcher for other screens; no extras are passed.
     */
    public static void startAboutActivity(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titlebar.setTitleBarEventsListenter(this);
        setupPrivacyClickableTv();
        // The version name gets a "V" prefix, so a version name of 1.2.3 is shown as V1.2.3.
        tv_versionname.setText("V" + AppInfoUtil.getVerName(context));
    }

    @Override
    public void backEvent() {
        finish();
    }

    @Override
    public void rightIconEvent() {

    }

    /**
     * Opens the theme's website URL with ACTION_VIEW; requestSurport also uses this as its
     * fallback.
     */
    public void visitWebSite() {
        Uri uri = Uri.parse(themeFactory.getOfficailWebsite());
        startActivity(new Intent(android.content.Intent.ACTION_VIEW, uri));
    }



    public void requestSurport() {
        // An exception thrown while building or showing the email intent is caught here, so a
        // missing mail app does not crash the screen.
        try {
            //send email to our support office.
            EmailIntents.from(this).openEmail().show();
        }catch (Exception e){
            e.printStackTrace();
            //if user cann't request support ,goto website
            visitWebSite();
        }
    }


    /**
     * Builds one spannable line from the app name followed by a localized template with two %s
     * slots, filled with the two labels. Each label's range is found with indexOf in the final
     * text. That range gets a ClickableSpan that opens the matching URL in the in-app web view,
     * plus a theme-coloured ForegroundColorSpan.
     */
    private void setupPrivacyClickableTv() {
        // resource for privacy policy and terms of service
        final SpannableStringBuilder tvTips = new SpannableStringBuilder();
        // privacy holds the terms-of-service label and polliy holds the privacy-policy label; each
        // span below pairs the label with its matching URL.
        String privacy = LanguageHelper.getString(R.string.terms_of_service);
        String polliy = LanguageHelper.getString(R.string.privacy_policy);
        // Example: app name "Cam" and template "agrees to %s and %s" give "Cam agrees to Terms and
        // Privacy". Each label must appear in this text, because setSpan rejects the -1 that
        // indexOf returns for a missing label.
        String abount_ther_source = String.format(AppInfoUtil.getAppName(ContextHolder.getContext()) + " " + LanguageHelper.getString(R.string.about_terms_of_service_privacy), privacy, polliy);

        tvTips.append(abount_ther_source);
        // The span covers exactly the terms label; EXCLUSIVE_EXCLUSIVE stops it from growing when
        // text is inserted at either edge.
        tvTips.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The URL is read from userManager at tap time, so it reflects whatever the user
                // manager holds when the link is pressed.
                CommWebViewActivity.OpenCommWebViewActivity(context, userManager.getUserTermsofserviceUrl(), LanguageHelper.getString(R.string.terms_of_service));
            }
        }, abount_ther_source.indexOf(privacy), abount_ther_source.indexOf(privacy) + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_user_polliy.setText(tvTips);
        tvTips.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommWebViewActivity.OpenCommWebViewActivity(context, userManager.getUserPrivacyPolicyUrl(), LanguageHelper.getString(R.string.privacy_policy));
            }
        }, abount_ther_source.indexOf(polliy), abount_ther_source.indexOf(polliy) + polliy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_user_polliy.setText(tvTips);
        // Colour spans reuse the same ranges as the click spans, so the tappable words are the
        // coloured ones.
        tvTips.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.theme_text_color)), abount_ther_source.indexOf(privacy), abount_ther_source.indexOf(privacy) + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTips.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.theme_text_color)), abount_ther_source.indexOf(polliy), abount_ther_source.indexOf(polliy) + polliy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not route taps to its ClickableSpans, and
        // the links would do nothing.
        tv_user_polliy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_user_polliy.setText(tvTips);
    }

    @Override
    public Object initPresenter() {
        // There is no presenter, and the network and event callbacks below are intentionally
        // empty.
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
