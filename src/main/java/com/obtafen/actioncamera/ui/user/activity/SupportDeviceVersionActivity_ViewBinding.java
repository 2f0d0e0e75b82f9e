/*
 * Fills SupportDeviceVersionActivity's title bar field, and unbind clears it. A second unbind
 * throws.
 */
package com.obtafen.actioncamera.ui.user.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.actioncamera.R;
import com.talbelia.apemancore.widget.TitleBarView;

public class SupportDeviceVersionActivity_ViewBinding implements Unbinder {
  private SupportDeviceVersionActivity target;

  public SupportDeviceVersionActivity_ViewBinding(SupportDeviceVersionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupportDeviceVersionActivity_ViewBinding(SupportDeviceVersionActivity target, View source) {
    this.target = target;

    // Throws if the layout has no titlebar view of type TitleBarView.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBarView.class);
  }

  @Override
  public void unbind() {
    SupportDeviceVersionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
  }
}
