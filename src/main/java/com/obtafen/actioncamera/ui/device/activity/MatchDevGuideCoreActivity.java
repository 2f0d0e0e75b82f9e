/*
 * Guide screen for connecting to the camera that draws full screen behind the status bar. It
 * offers three routes: the title bar's right icon opens ConnectHelpActivity, manualconnect opens
 * the system Wi-Fi settings, and intoAutoConnect starts SeachDeviceCoreActivity. The two button
 * clicks are wired by MatchDevGuideCoreActivity_ViewBinding. ConnectHelpActivity finishes this
 * screen when its last step sends the user to Wi-Fi settings.
 */
package com.obtafen.actioncamera.ui.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.obtafen.actioncamera.R;
import com.obtafen.coreManager.base.BaseCoreActivity;
import com.obtafen.coreManager.helper.SystemUtil;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.utils.BarModeColorUtils;

public class MatchDevGuideCoreActivity extends BaseCoreActivity implements TitleBarView.TitleBarEventsListenter {

    /**
     * Static entry point that starts the activity with a plain intent and no extras.
     */
    public static void startMatchDevGuideActivity(Context context) {
        Intent intent = new Intent(context, MatchDevGuideCoreActivity.class);
        context.startActivity(intent);
    }

    TitleBarView titlebar;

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
    public void initView(Bundle savedInstanceState) {
        // titlebar is set by the binding before this runs; back taps then call finish and
        // right-icon taps open ConnectHelpActivity.
        titlebar.setTitleBarEventsListenter(this);
    }

    @Override
    public void render() {

    }

    @Override
    public void backEvent() {
        finish();
    }

    @Override
    public void rightIconEvent() {
        ConnectHelpActivity.startConnectHelpActivity(context);
    }

    public void manualconnect() {
        SystemUtil.startWifiSettings(context);
    }

    public void intoAutoConnect() {
        SeachDeviceCoreActivity.startSeachDeviceActivity(context);

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_match_dev_guide;
    }

    @Override
    public Object initPresenter() {
        // No presenter; each action only starts another screen or the system settings.
        return null;
    }

    @Override
    public void netReConnected(int source, String oldNetWorkName) {

    }

    @Override
    public void netDisConnected() {

    }

    @Override
    public void recvRxEvents(Object event) {

    }


}
