/*
 * Attaches ConnectHelpActivity's views with ButterKnife. The constructor looks up titlebar and rv
 * in the given root, which is the window's decor view by default, and makes bt_continue call
 * continue_help through a debounced click listener. unbind reverses all of it. Required lookups
 * fail at once if an id is missing from the layout.
 */
package com.obtafen.actioncamera.ui.device.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.actioncamera.R;
import com.talbelia.apemancore.widget.TitleBarView;

public class ConnectHelpActivity_ViewBinding implements Unbinder {
  private ConnectHelpActivity target;

  private View btContinueView;

  @UiThread
  public ConnectHelpActivity_ViewBinding(ConnectHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectHelpActivity_ViewBinding(final ConnectHelpActivity target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBarView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_continue, "method 'continue_help'");
    btContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continue_help();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectHelpActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.rv = null;

    btContinueView.setOnClickListener(null);
    btContinueView = null;
  }
}
