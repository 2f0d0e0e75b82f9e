/*
 * Shows a support-device screen with a title bar and a device list view, laid out under a
 * transparent status bar. The back icon closes the screen. goDevGuide opens the device match
 * guide, and goDevVersion opens SupportDeviceVersionActivity.
 */
package com.obtafen.actioncamera.ui.user.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.device.activity.MatchDevGuideCoreActivity;
import com.obtafen.coreManager.base.BaseCoreActivity;
import com.obtafen.coreManager.dataModel.SupportDevData;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.utils.BarModeColorUtils;

import java.util.ArrayList;
import java.util.List;

public class SupportDeviceActivity extends BaseCoreActivity implements
    TitleBarView.TitleBarEventsListenter {

  /**
   * Both fields are filled by SupportDeviceActivity_ViewBinding, and initView dereferences
   * titlebar, so binding must run before it.
   */
  TitleBarView titlebar;
  RecyclerView rvDevs;

  @Override protected void beforeSetContent() {
    super.beforeSetContent();
    // Lets the content draw behind the status bar, with stable insets, on API 19 and above.
    if (Build.VERSION.SDK_INT >= 19) {
      getWindow().getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
    setTransparentForWindow(SupportDeviceActivity.this);
  }

  @Override protected void renderTheme() {
    // The theme's flag picks dark or light status bar text to stay readable over the transparent
    // bar.
    BarModeColorUtils.setStatusTextColor(themeFactory.getStatuBarUseDart(), activity);
  }

  @Override public int getLayoutId(Bundle bundle) {
    return R.layout.activity_suport_device;
  }

  @Override public Object initPresenter() {
    return null;
  }

  @Override public void initView(Bundle savedInstanceState) {
    // Routes title bar back and right-icon taps to backEvent and rightIconEvent below.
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
    finish();
  }

  @Override public void rightIconEvent() {

  }

  private List<SupportDevData> getSupportSolutionProviderDevList() {
    List<SupportDevData> devs = new ArrayList<>();
    return devs;
  }

  /**
   * The public void (View) signature matches what a layout onClick attribute requires.
   */
  public void goDevGuide(View view) {
    MatchDevGuideCoreActivity.startMatchDevGuideActivity(context);
  }

  public void goDevVersion(View view) {
    startActivity(new Intent(context, SupportDeviceVersionActivity.class));
  }
}
