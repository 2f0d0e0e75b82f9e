/*
 * Fills a LocalAlbumGroupFragment's pager, tab bar and edit-menu fields from the view passed in,
 * and unbind() clears them again. Only fields are set, with no listeners, so unbinding is just
 * nulling them. unbind() may run once; a second call throws.
 */
package com.obtafen.actioncamera.ui.localAlbum.fragment;

import android.view.View;
import com.flyco.tablayout.CommonTabLayout;
import com.obtafen.coreManager.widget.GalleryEditMenu;
import com.talbelia.fastdev.widget.ProhibitScrollableViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.actioncamera.R;

/**
 * Binds the local album group page: its tab bar, the pager of the all / video / photo pages and the edit menu.
 */
public class LocalAlbumGroupFragment_ViewBinding implements Unbinder {
  private LocalAlbumGroupFragment target;

  public LocalAlbumGroupFragment_ViewBinding(LocalAlbumGroupFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws here, before the
    // fragment can use it.
    target.tabs_viewpager = Utils.findRequiredViewAsType(source, R.id.tabs_viewpager, "field 'tabs_viewpager'", ProhibitScrollableViewPager.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", CommonTabLayout.class);
    target.album_menu = Utils.findRequiredViewAsType(source, R.id.album_menu, "field 'album_menu'", GalleryEditMenu.class);
  }

  @Override
  public void unbind() {
    LocalAlbumGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs_viewpager = null;
    target.tablayout = null;
    target.album_menu = null;
  }
}
