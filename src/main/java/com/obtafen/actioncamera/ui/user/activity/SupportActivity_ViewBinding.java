/*
 * Looks up the support screen's title bar and email row and stores them in the activity's fields.
 * It also attaches click listeners to three rows that call the activity's emailToUs, FQA and
 * feedback methods. The clicked views are kept in this object so that unbind can remove the
 * listeners and clear the fields afterwards. Bind once through a constructor and unbind once; a
 * second unbind throws.
 */
package com.obtafen.actioncamera.ui.user.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.obtafen.actioncamera.R;
import com.talbelia.apemancore.widget.TitleBarView;

public class SupportActivity_ViewBinding implements Unbinder {
  private SupportActivity target;

  /**
   * Each of these three holds a clicked row so unbind can detach its listener, including the FQA
   * and feedback rows, which have no activity field.
   */
  private View view1350;

  private View view1353;

  private View view1354;

  public SupportActivity_ViewBinding(SupportActivity target) {
    // The window's decor view is the search root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public SupportActivity_ViewBinding(final SupportActivity target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBarView.class);
    // The row is looked up once and used for both the field and the click handler; the quoted text
    // only goes into the exception message if the id is missing.
    view = Utils.findRequiredView(source, R.id.st_email_to_us, "field 'st_email_to_us' and method 'emailToUs'");
    target.st_email_to_us = Utils.castView(view, R.id.st_email_to_us, "field 'st_email_to_us'", SuperTextView.class);
    view1350 = view;
    // Debouncing drops rapid repeat taps, so emailToUs is not started twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emailToUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.st_FQA, "method 'FQA'");
    view1353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.FQA();
      }
    });
    view = Utils.findRequiredView(source, R.id.st_feedback, "method 'feedback'");
    view1354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedback();
      }
    });
  }

  @Override
  public void unbind() {
    SupportActivity target = this.target;
    // Clearing target first makes the guard trip on any later call, so the views are released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.st_email_to_us = null;

    // Removing the listeners stops the rows from keeping the activity reachable through the
    // anonymous listeners after unbind.
    view1350.setOnClickListener(null);
    view1350 = null;
    view1353.setOnClickListener(null);
    view1353 = null;
    view1354.setOnClickListener(null);
    view1354 = null;
  }
}
