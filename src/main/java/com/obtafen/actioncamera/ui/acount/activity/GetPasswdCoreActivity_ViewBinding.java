/*
 * Looks up the password-recovery screen's title bar, two text views, email field box, its edit
 * text and next button in a view tree and stores them in the activity's fields, with each view's
 * type checked through ButterKnife's Utils. The next button also gets a debouncing click listener
 * that calls doForgetPasswordNext on the activity. unbind undoes both steps: it nulls every field
 * it set and detaches the listener, and it may run only once per binding.
 */
package com.obtafen.actioncamera.ui.acount.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.actioncamera.R;
import com.prilatec.textfieldbox.ExtendedEditText;
import com.prilatec.textfieldbox.TextFieldBoxes;
import com.talbelia.apemancore.widget.TitleBarView;

public class GetPasswdCoreActivity_ViewBinding implements Unbinder {
  private GetPasswdCoreActivity target;

  /**
   * Kept only so unbind can remove the click listener after the target reference has been cleared.
   */
  private View btNextView;

  public GetPasswdCoreActivity_ViewBinding(GetPasswdCoreActivity target) {
    // Uses the window's decor view as the root, so every id below is searched across the whole
    // activity content.
    this(target, target.getWindow().getDecorView());
  }

  public GetPasswdCoreActivity_ViewBinding(final GetPasswdCoreActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBarView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
    target.text_email_box = Utils.findRequiredViewAsType(source, R.id.text_email_box, "field 'text_email_box'", TextFieldBoxes.class);
    target.ex_extend = Utils.findRequiredViewAsType(source, R.id.ex_extend, "field 'ex_extend'", ExtendedEditText.class);
    // The description names both the field and the click method, so a missing view reports both
    // uses.
    View view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'doForgetPasswordNext'");
    target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", AppCompatButton.class);
    btNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doForgetPasswordNext();
      }
    });
  }

  @Override
  public void unbind() {
    GetPasswdCoreActivity target = this.target;
    // A second unbind throws here instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.tv_title = null;
    target.tv_subtitle = null;
    target.text_email_box = null;
    target.ex_extend = null;
    target.bt_next = null;

    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
