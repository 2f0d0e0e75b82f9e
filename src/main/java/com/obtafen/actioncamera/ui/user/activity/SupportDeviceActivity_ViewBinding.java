/*
 * Fills SupportDeviceActivity's title bar and device list fields from its view tree, and unbind
 * clears them. Unbinding a second time throws.
 */
package com.obtafen.actioncamera.ui.user.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.actioncamera.R;
import com.talbelia.apemancore.widget.TitleBarView;

public class SupportDeviceActivity_ViewBinding implements Unbinder {
  private SupportDeviceActivity target;

  public SupportDeviceActivity_ViewBinding(SupportDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupportDeviceActivity_ViewBinding(SupportDeviceActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBarView.class);
    // findRequiredViewAsType throws if rv_devs is absent or is not a RecyclerView.
    target.rvDevs = Utils.findRequiredViewAsType(source, R.id.rv_devs, "field 'rvDevs'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SupportDeviceActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.rvDevs = null;
  }
}
