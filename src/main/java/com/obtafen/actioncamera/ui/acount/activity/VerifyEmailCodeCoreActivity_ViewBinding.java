/*
 * Connects VerifyEmailCodeCoreActivity to its layout. The constructor finds each required view
 * under the given root and stores it in the activity's package-private fields. It attaches
 * debounced click listeners so that bt_next calls verifyEmailCode and tv_retry calls retry. unbind
 * clears all those fields and both listeners, and it throws if the binding was already cleared.
 */
package com.obtafen.actioncamera.ui.acount.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.actioncamera.R;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.apemancore.widget.VerificationCodeEditText;

public class VerifyEmailCodeCoreActivity_ViewBinding implements Unbinder {
  private VerifyEmailCodeCoreActivity target;

  /**
   * The two clickable views are kept here because unbind sets the activity fields to null before
   * detaching their listeners.
   */
  private View btNextView;

  private View tvRetryView;

  public VerifyEmailCodeCoreActivity_ViewBinding(VerifyEmailCodeCoreActivity target) {
    // Searches from the window's decor view; a required id missing from the layout makes the
    // lookup throw with the field description.
    this(target, target.getWindow().getDecorView());
  }

  public VerifyEmailCodeCoreActivity_ViewBinding(final VerifyEmailCodeCoreActivity target,
      View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBarView.class);
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'verifyEmailCode'");
    target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", AppCompatButton.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verifyEmailCode();
      }
    });
    target.am_et = Utils.findRequiredViewAsType(source, R.id.am_et, "field 'am_et'", VerificationCodeEditText.class);
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tv_timer'", TextView.class);
    target.tv_code_tips = Utils.findRequiredViewAsType(source, R.id.tv_code_tips, "field 'tv_code_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'tv_retry' and method 'retry'");
    target.tv_retry = Utils.castView(view, R.id.tv_retry, "field 'tv_retry'", TextView.class);
    tvRetryView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap does not call retry twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retry();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyEmailCodeCoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.titlebar = null;
    target.bt_next = null;
    target.am_et = null;
    target.tv_timer = null;
    target.tv_code_tips = null;
    target.tv_retry = null;

    btNextView.setOnClickListener(null);
    btNextView = null;
    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
  }
}
