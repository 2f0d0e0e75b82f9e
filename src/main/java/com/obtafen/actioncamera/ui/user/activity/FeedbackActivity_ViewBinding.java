/*
 * Binds FeedbackActivity's view fields from a layout, searching the window's decor view when no
 * source view is given, and routes clicks on the submit button to commitFeedback. Every lookup is
 * required, so a missing id or a view of the wrong type fails at bind time instead of later.
 * unbind nulls the fields and detaches the click listener.
 */
package com.obtafen.actioncamera.ui.user.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.actioncamera.R;
import com.prilatec.textfieldbox.ExtendedEditText;
import com.prilatec.textfieldbox.TextFieldBoxes;
import com.talbelia.apemancore.widget.TitleBarView;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Kept so unbind can still remove the click listener after the target's bt_next field has been
   * nulled.
   */
  private View btNextView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBarView.class);
    View view;
    // A single lookup serves both the bt_next field and the click wiring, which is why the message
    // names the field and the method.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'commitFeedback'");
    target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", AppCompatButton.class);
    btNextView = view;
    // DebouncingOnClickListener filters out repeat clicks that arrive in quick succession, so a
    // fast double tap does not start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitFeedback();
      }
    });
    target.et_edit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'et_edit'", EditText.class);
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    target.text_contact_box = Utils.findRequiredViewAsType(source, R.id.text_contact_box, "field 'text_contact_box'", TextFieldBoxes.class);
    target.ex_extend = Utils.findRequiredViewAsType(source, R.id.ex_extend, "field 'ex_extend'", ExtendedEditText.class);
    target.text_product = Utils.findRequiredViewAsType(source, R.id.text_product, "field 'text_product'", TextFieldBoxes.class);
    target.et_product = Utils.findRequiredViewAsType(source, R.id.et_product, "field 'et_product'", ExtendedEditText.class);
    target.text_feedtype = Utils.findRequiredViewAsType(source, R.id.text_feedtype, "field 'text_feedtype'", TextFieldBoxes.class);
    target.et_feedtype = Utils.findRequiredViewAsType(source, R.id.et_feedtype, "field 'et_feedtype'", ExtendedEditText.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // Because target is nulled on the first call, unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.bt_next = null;
    target.et_edit = null;
    target.cb_agree = null;
    target.text_contact_box = null;
    target.ex_extend = null;
    target.text_product = null;
    target.et_product = null;
    target.text_feedtype = null;
    target.et_feedtype = null;

    // Removing the listener stops a late click from calling commitFeedback on an activity whose
    // view fields are already null.
    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
