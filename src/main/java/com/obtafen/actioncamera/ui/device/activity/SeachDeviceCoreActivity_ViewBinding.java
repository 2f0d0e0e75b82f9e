/*
 * Links SeachDeviceCoreActivity's six annotated fields to views found under a root view and routes
 * clicks on the search-again text to searchAgain. Each lookup fails with an exception if the id is
 * absent or the view has the wrong type. unbind nulls those fields and removes the click listener,
 * keeping the clickable view in view7f0902fa until then.
 */
package com.obtafen.actioncamera.ui.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.actioncamera.R;
import com.talbelia.apemancore.widget.TitleBarView;

public class SeachDeviceCoreActivity_ViewBinding implements Unbinder {
  private SeachDeviceCoreActivity target;

  private View view7f0902fa;

  @UiThread
  public SeachDeviceCoreActivity_ViewBinding(SeachDeviceCoreActivity target) {
    // Uses the window's decor view as the root, so this must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeachDeviceCoreActivity_ViewBinding(final SeachDeviceCoreActivity target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBarView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ll_notfound_statu = Utils.findRequiredViewAsType(source, R.id.ll_notfound_statu, "field 'll_notfound_statu'", LinearLayout.class);
    target.ll_search_statu = Utils.findRequiredViewAsType(source, R.id.ll_search_statu, "field 'll_search_statu'", LinearLayout.class);
    // The field name cp_laoding is bound to the cp_loading id; renaming either side requires
    // updating this line.
    target.cp_laoding = Utils.findRequiredViewAsType(source, R.id.cp_loading, "field 'cp_laoding'", ImageView.class);
    // One lookup serves both the tv_search_again field and the searchAgain click handler.
    view = Utils.findRequiredView(source, R.id.tv_search_again, "field 'tv_search_again' and method 'searchAgain'");
    target.tv_search_again = Utils.castView(view, R.id.tv_search_again, "field 'tv_search_again'", TextView.class);
    view7f0902fa = view;
    // Debouncing filters rapid repeat taps, so a double tap does not queue two 5-second timeouts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchAgain();
      }
    });
  }

  @Override
  public void unbind() {
    SeachDeviceCoreActivity target = this.target;
    // Unbinding is single-use: a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.rv = null;
    target.ll_notfound_statu = null;
    target.ll_search_statu = null;
    target.cp_laoding = null;
    target.tv_search_again = null;

    // Removing the listener drops its reference to the activity so it is not held past unbind.
    view7f0902fa.setOnClickListener(null);
    view7f0902fa = null;
  }
}
