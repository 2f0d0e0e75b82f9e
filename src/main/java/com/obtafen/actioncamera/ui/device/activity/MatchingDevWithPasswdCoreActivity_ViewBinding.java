/*
 * Links MatchingDevWithPasswdCoreActivity's annotated fields to views found under a root view. It
 * routes clicks on the connect button to connectDevice, and unbind later clears all of it. Each
 * lookup fails with an exception if the id is absent or the view has the wrong type. The connect
 * button is kept in view7f090075 so its listener can be removed on unbind.
 */
package com.obtafen.actioncamera.ui.device.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.actioncamera.R;
import com.prilatec.textfieldbox.ExtendedEditText;
import com.prilatec.textfieldbox.TextFieldBoxes;
import com.talbelia.apemancore.widget.TitleBarView;

public class MatchingDevWithPasswdCoreActivity_ViewBinding implements Unbinder {
  private MatchingDevWithPasswdCoreActivity target;

  private View view7f090075;

  @UiThread
  public MatchingDevWithPasswdCoreActivity_ViewBinding(
      MatchingDevWithPasswdCoreActivity target) {
    // Uses the window's decor view as the root, so the views must already be inflated, i.e. after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchingDevWithPasswdCoreActivity_ViewBinding(
      final MatchingDevWithPasswdCoreActivity target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBarView.class);
    target.text_passwd_box = Utils.findRequiredViewAsType(source, R.id.text_passwd_box, "field 'text_passwd_box'", TextFieldBoxes.class);
    target.et_passwd = Utils.findRequiredViewAsType(source, R.id.et_passwd, "field 'et_passwd'", ExtendedEditText.class);
    // One lookup serves both the bt_connect field and the click handler.
    view = Utils.findRequiredView(source, R.id.bt_connect, "field 'bt_connect' and method 'connectDevice'");
    target.bt_connect = Utils.castView(view, R.id.bt_connect, "field 'bt_connect'", AppCompatButton.class);
    view7f090075 = view;
    // Debouncing filters rapid repeat taps, so a double tap does not start two connection
    // attempts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connectDevice();
      }
    });
  }

  @Override
  public void unbind() {
    MatchingDevWithPasswdCoreActivity target = this.target;
    // Unbinding is single-use: a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.text_passwd_box = null;
    target.et_passwd = null;
    target.bt_connect = null;

    // Removing the listener drops the lambda's reference to the activity.
    view7f090075.setOnClickListener(null);
    view7f090075 = null;
  }
}
