/*
 * Attaches MatchDevGuideCoreActivity's views with ButterKnife. It looks up titlebar in the given
 * root, which is the window's decor view by default. It gives abtn_manualconnect_camera and
 * tv_auto_connect debounced click listeners that call manualconnect and intoAutoConnect. Both
 * clickable views are kept so that unbind can remove their listeners and clear the references.
 */
package com.obtafen.actioncamera.ui.device.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.actioncamera.R;
import com.talbelia.apemancore.widget.TitleBarView;

public class MatchDevGuideCoreActivity_ViewBinding implements Unbinder {
  private MatchDevGuideCoreActivity target;

  private View manualConnectView;

  private View autoConnectView;

  @UiThread
  public MatchDevGuideCoreActivity_ViewBinding(MatchDevGuideCoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchDevGuideCoreActivity_ViewBinding(final MatchDevGuideCoreActivity target,
      View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBarView.class);
    // Each required lookup fails at once if the id is missing, and the error names the method the
    // view was bound for.
    view = Utils.findRequiredView(source, R.id.abtn_manualconnect_camera, "method 'manualconnect'");
    manualConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.manualconnect();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auto_connect, "method 'intoAutoConnect'");
    autoConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intoAutoConnect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchDevGuideCoreActivity target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;

    manualConnectView.setOnClickListener(null);
    manualConnectView = null;
    autoConnectView.setOnClickListener(null);
    autoConnectView = null;
  }
}
