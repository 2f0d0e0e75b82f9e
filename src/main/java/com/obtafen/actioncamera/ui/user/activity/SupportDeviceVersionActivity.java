/*
 * Shows a device version screen that has only a title bar, drawn under a transparent status bar.
 * Tapping back finishes the activity, and the right icon does nothing.
 */
package com.obtafen.actioncamera.ui.user.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.obtafen.actioncamera.R;
import com.obtafen.coreManager.base.BaseCoreActivity;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.utils.BarModeColorUtils;

public class SupportDeviceVersionActivity extends BaseCoreActivity implements
    TitleBarView.TitleBarEventsListenter {

  TitleBarView titlebar;

  @Override protected void beforeSetContent() {
    super.beforeSetContent();
    // Content is laid out full screen behind the status bar on API 19 and above.
    if (Build.VERSION.SDK_INT >= 19) {
      getWindow().getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
    setTransparentForWindow(SupportDeviceVersionActivity.this);
  }

  @Override protected void renderTheme() {
    BarModeColorUtils.setStatusTextColor(themeFactory.getStatuBarUseDart(), activity);
  }

  @Override public int getLayoutId(Bundle bundle) {
    return R.layout.activity_device_version;
  }

  @Override public Object initPresenter() {
    return null;
  }

  @Override public void initView(Bundle savedInstanceState) {
    // titlebar is filled by SupportDeviceVersionActivity_ViewBinding, so binding must come before
    // this call.
    titlebar.setTitleBarEventsListenter(this);
  }

  @Override public void render() {

  }

  @Override public void recvRxEvents(Object event) {

  }

  @Override public void netReConnected(int netType, String Msg) {

  }

  @Override public void netDisConnected() {

  }

  @Override public void backEvent() {
    // Closing the activity returns to whichever screen opened it.
    finish();
  }

  @Override public void rightIconEvent() {

  }
}
