/*
 * Binds and clears the view fields of FilterDevAdapter.DeviceViewHolder. The constructor looks up
 * five views in the row by id and stores them in the holder; unbind nulls them again and drops the
 * holder reference.
 */
package com.obtafen.actioncamera.ui.device.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.actioncamera.R;

public class FilterDevAdapter$DeviceViewHolder_ViewBinding implements Unbinder {
  private FilterDevAdapter.DeviceViewHolder target;

  @UiThread
  public FilterDevAdapter$DeviceViewHolder_ViewBinding(FilterDevAdapter.DeviceViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws, naming the field, when an id is missing from the row view, so every
    // id used here must exist in item_filter_device.
    target.top_line = Utils.findRequiredView(source, R.id.top_line, "field 'top_line'");
    target.bottom_line = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
    target.tv_dev_name = Utils.findRequiredViewAsType(source, R.id.tv_dev_name, "field 'tv_dev_name'", TextView.class);
    target.tv_connect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'tv_connect'", TextView.class);
    target.fl_item = Utils.findRequiredViewAsType(source, R.id.fl_item, "field 'fl_item'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterDevAdapter.DeviceViewHolder target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_line = null;
    target.bottom_line = null;
    target.tv_dev_name = null;
    target.tv_connect = null;
    target.fl_item = null;
  }
}
