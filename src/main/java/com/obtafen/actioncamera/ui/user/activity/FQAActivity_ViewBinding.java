/*
 * Binds the title bar view from a layout into FQAActivity's titlebar field, searching the window's
 * decor view when no source view is given, and clears that field again on unbind.
 */
package com.obtafen.actioncamera.ui.user.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.actioncamera.R;
import com.talbelia.apemancore.widget.TitleBarView;

public class FQAActivity_ViewBinding implements Unbinder {
  private FQAActivity target;

  public FQAActivity_ViewBinding(FQAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FQAActivity_ViewBinding(FQAActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBarView.class);
  }

  @Override
  public void unbind() {
    FQAActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
  }
}
