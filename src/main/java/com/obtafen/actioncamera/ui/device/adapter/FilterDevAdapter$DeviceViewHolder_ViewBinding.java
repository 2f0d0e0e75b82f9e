package com.obtafen.actioncamera.ui.device.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.actioncamera.R;

/**
 * Binds the views of one row of the camera network list.
 */
public class FilterDevAdapter$DeviceViewHolder_ViewBinding implements Unbinder {
  private FilterDevAdapter.DeviceViewHolder target;

  public FilterDevAdapter$DeviceViewHolder_ViewBinding(FilterDevAdapter.DeviceViewHolder target, View source) {
    this.target = target;

    target.top_line = Utils.findRequiredViewAsType(source, R.id.top_line, "field 'top_line'", View.class);
    target.bottom_line = Utils.findRequiredViewAsType(source, R.id.bottom_line, "field 'bottom_line'", View.class);
    target.tv_dev_name = Utils.findRequiredViewAsType(source, R.id.tv_dev_name, "field 'tv_dev_name'", TextView.class);
    target.tv_connect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'tv_connect'", TextView.class);
    target.fl_item = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'fl_item'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FilterDevAdapter.DeviceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_line = null;
    target.bottom_line = null;
    target.tv_dev_name = null;
    target.tv_connect = null;
    target.fl_item = null;
  }
}
