/*
 * Wires the device tab's two click targets to DeviceFragment. The supported-devices row calls
 * enterSurportDevice and the action button calls enterCamera, both through ButterKnife's
 * DebouncingOnClickListener, which filters rapid repeated clicks.
 */
package com.obtafen.actioncamera.ui.device.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.actioncamera.R;

public class DeviceFragment_ViewBinding implements Unbinder {
  private DeviceFragment target;

  private View view7f090185;

  private View view7f090331;

  @UiThread
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the fragment layout, so both ids must
    // exist there.
    view = Utils.findRequiredView(source, R.id.ll_enter_surport_devs, "method 'enterSurportDevice'");
    view7f090185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.enterSurportDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewActionConnection, "method 'enterCamera'");
    view7f090331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.enterCamera();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first, so a second call throws. Both click listeners are then removed,
    // so the views no longer call into the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090185.setOnClickListener(null);
    view7f090185 = null;
    view7f090331.setOnClickListener(null);
    view7f090331 = null;
  }
}
