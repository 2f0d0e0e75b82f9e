/*
 * Connects the single tv_mode_name field of WorkModeAdapter.CameraModeViewHolder to its view in an
 * item layout and releases it in unbind. Lookup fails if the id is missing or the view is not a
 * VerticalTextView, and a second unbind throws because the target is already cleared.
 */
package com.obtafen.actioncamera.ui.camera.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.actioncamera.R;
import com.talbelia.apemancore.widget.VerticalTextView;

public class WorkModeAdapter$CameraModeViewHolder_ViewBinding implements Unbinder {
  private WorkModeAdapter.CameraModeViewHolder target;

  @UiThread
  public WorkModeAdapter$CameraModeViewHolder_ViewBinding(
      WorkModeAdapter.CameraModeViewHolder target, View source) {
    this.target = target;

    target.tv_mode_name = Utils.findRequiredViewAsType(source, R.id.tv_mode_name, "field 'tv_mode_name'", VerticalTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkModeAdapter.CameraModeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_mode_name = null;
  }
}
