/*
 * Finds this fragment's multi-state view, swipe refresh layout and grid by id and assigns them to
 * its fields, clearing them again on unbind. A missing id or wrong view type makes
 * findRequiredViewAsType fail with the field name.
 */
package com.obtafen.actioncamera.ui.localAlbum.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.actioncamera.R;
import com.talbelia.fastdev.widget.multview.BaseMultiStateView;
import com.talbelia.fastdev.widget.refresh.BaseSwipeRefreshLayout;
import com.talbelia.fastdev.widget.rv.BaseRecyclereView;

public class LocalAlbumFilterFragmentCore_ViewBinding implements Unbinder {

  private LocalAlbumFilterFragmentCore target;

  public LocalAlbumFilterFragmentCore_ViewBinding(LocalAlbumFilterFragmentCore target,
      View source) {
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
    LocalAlbumFilterFragmentCore target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views of a destroyed layout.
    target.multiStateView = null;
    target.swipe_refresh_layout = null;
    target.recyclereView = null;
  }
}
