/*
 * Binds RotateInFullscreenCoreActivity's titlebar and mVideoView fields to the views with ids
 * titlebar and player, and clears them again on unbind. Lookups go through
 * Utils.findRequiredViewAsType, which fails when a view is missing or has another type and names
 * the field in its message.
 */
package com.obtafen.actioncamera.ui.mypreview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.widget.videoView.RotateVideoViewCacheVideoView;
import com.talbelia.apemancore.widget.TitleBarView;

public class RotateInFullscreenCoreActivity_ViewBinding implements Unbinder {
  private RotateInFullscreenCoreActivity target;

  @UiThread
  public RotateInFullscreenCoreActivity_ViewBinding(RotateInFullscreenCoreActivity target) {
    // Without an explicit root, the views are searched from the window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RotateInFullscreenCoreActivity_ViewBinding(RotateInFullscreenCoreActivity target,
      View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBarView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.player, "field 'mVideoView'", RotateVideoViewCacheVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RotateInFullscreenCoreActivity target = this.target;
    // A second unbind throws instead of passing silently; target is cleared before the fields so
    // the binding cannot be used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.mVideoView = null;
  }
}
