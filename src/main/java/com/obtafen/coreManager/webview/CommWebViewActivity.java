/*
 * A full-screen screen that shows one URL in a CommWebView under a themed title bar.
 * OpenCommWebViewActivity packs the URL and a title into the intent extras, and initView reads
 * them back, passing the URL to the web view and the "date" string to the title. The web view's
 * callback shows a loading indicator when a page starts and dismisses it when the page finishes.
 * Both the title bar's back button and onSwitchBackPressed step back through the web view's
 * history first and close the screen only when that history is empty.
 */
package com.obtafen.coreManager.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.obtafen.coreManager.R;
import com.obtafen.coreManager.base.BaseCoreActivity;
import com.talbelia.apemancore.webView.CommWebView;
import com.talbelia.apemancore.webView.WebViewCallback;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.helper.ActivityManageHelper;
import com.talbelia.fastdev.utils.BarModeColorUtils;

public class CommWebViewActivity extends BaseCoreActivity {
    ConstraintLayout root;
    TitleBarView titlebar;
    CommWebView commWebView;


    /**
     * The "date" argument becomes the title bar text. No new-task flag is added, so context should
     * be an Activity.
     */
    public static void OpenCommWebViewActivity(Context context, String url, String date) {
        Intent intent = new Intent(context, CommWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("date", date);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
        // 让内容布局延伸到状态栏下方
        if (Build.VERSION.SDK_INT >= 19) {
            // LAYOUT_FULLSCREEN draws content under the status bar, and LAYOUT_STABLE keeps the
            // insets fixed when the bars change.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setTransparentForWindow(this);
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.comn_activity_webview;
    }

    @Override
    public void recvRxEvents(Object event) {

    }

    @Override
    protected void renderTheme() {
        root.setBackgroundResource(themeFactory.getThemeBackGroundResource());
        titlebar.setBackIcon(themeFactory.getNavBackResId());
        titlebar.setTitleTextColor(themeFactory.getTitleTextColor());
        // Made transparent so the themed root background shows through behind the title bar and
        // status bar.
        titlebar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

        BarModeColorUtils.setStatusTextColor(themeFactory.getStatuBarUseDart(), activity);
    }

    @Override
    public void render() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // getExtras is dereferenced directly, so the activity must be started with extras, as
        // OpenCommWebViewActivity does.
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString("url");
        String date = bundle.getString("date");
        root = (ConstraintLayout) findViewById(R.id.root);
        titlebar = (TitleBarView) findViewById(R.id.titlebar);
        commWebView = (CommWebView) findViewById(R.id.comn_webview);
        titlebar.setTitle(date);
        titlebar.setTitleBarEventsListenter(new TitleBarView.TitleBarEventsListenter() {
            @Override
            public void backEvent() {
                onSwitchBackPressed();
            }

            @Override
            public void rightIconEvent() {

            }
        });
        commWebView.setCurWebUrl(url);
        commWebView.startCallback(new WebViewCallback() {
            @Override
            public void onStart() {
                super.onStart();
                // Shows loading only while this activity is still tracked by ActivityManageHelper,
                // so a page that starts after the screen has gone does not open a dialog.
                if (activity != null && ActivityManageHelper.getInstance().haveActivity(CommWebViewActivity.class)) {
                    showLoading("");
                }
            }

            @Override
            public void onProgress(int newProgress) {
                super.onProgress(newProgress);
            }

            @Override
            public void onError(int errorCode, String description, String failingUrl) {
                super.onError(errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished() {
                super.onPageFinished();
                dismissLoading();
            }
        });
    }

    @Override
    protected void onSwitchBackPressed() {
        // Example: after the user opens two links, the first back press returns to the previous
        // page, and the screen finishes only once canGoBack is false.
        if (commWebView.canGoBack()) {
            commWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public Object initPresenter() {
        return null;
    }

    @Override
    public void netReConnected(int netType, String netName) {

    }

    @Override
    public void netDisConnected() {

    }
}
