/*
 * Finds the fragment's multi-state view, swipe refresh layout and grid by id in the inflated
 * layout and assigns them to its fields, then clears them on unbind. findRequiredViewAsType fails
 * when an id is missing or of another type, naming the field.
 */
package com.obtafen.actioncamera.ui.localAlbum.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.actioncamera.R;
import com.talbelia.fastdev.widget.multview.BaseMultiStateView;
import com.talbelia.fastdev.widget.refresh.BaseSwipeRefreshLayout;
import com.talbelia.fastdev.widget.rv.BaseRecyclereView;

public class LocalAlbumAllFragmentCore_ViewBinding implements Unbinder {

  private LocalAlbumAllFragmentCore target;

  public LocalAlbumAllFragmentCore_ViewBinding(LocalAlbumAllFragmentCore target, View source) {
    this.target = target;

    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView,
        "field 'multiStateView'", BaseMultiStateView.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout,
        "field 'swipe_refresh_layout'", BaseSwipeRefreshLayout.class);
    target.recyclereView = Utils.findRequiredViewAsType(source, R.id.rv,
        "field 'recyclereView'", BaseRecyclereView.class);
  }

  @Override
  public void unbind() {
    LocalAlbumAllFragmentCore target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiStateView = null;
    target.swipe_refresh_layout = null;
    target.recyclereView = null;
  }
}
