/*
 * Binds the filter fragment's views with ButterKnife: it finds the multi-state view, the swipe
 * refresh layout and the R.id.rv list in the inflated layout and assigns them to the fragment's
 * fields. findRequiredViewAsType fails if a view is missing or has the wrong type. unbind clears
 * those fields and works only once, and a second call throws IllegalStateException.
 */
package com.obtafen.actioncamera.ui.cameraAlbum.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.actioncamera.R;
import com.talbelia.fastdev.widget.multview.BaseMultiStateView;
import com.talbelia.fastdev.widget.refresh.BaseSwipeRefreshLayout;
import com.talbelia.fastdev.widget.rv.BaseRecyclereView;

public class SDAlbumFilterFragment_ViewBinding implements Unbinder {
  private SDAlbumFilterFragment target;

  @UiThread
  public SDAlbumFilterFragment_ViewBinding(SDAlbumFilterFragment target, View source) {
    this.target = target;

    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", BaseMultiStateView.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", BaseSwipeRefreshLayout.class);
    target.recyclereView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclereView'", BaseRecyclereView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SDAlbumFilterFragment target = this.target;
    // Because target is nulled before the fields, a repeated unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateView = null;
    target.swipe_refresh_layout = null;
    target.recyclereView = null;
  }
}
