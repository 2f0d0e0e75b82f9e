/*
 * Connects a LoginActivity to its layout. The two-argument constructor looks up the title bar, the
 * e-mail and password boxes and fields, and the login button, and stores them in the activity's
 * fields. It also sets click listeners that call the activity's login, forgotten-password,
 * sign-up, Google and Facebook methods. Each clickable view is kept in a field of its own so
 * unbind() can take its listener off. unbind() clears the activity's fields and those views, and
 * may run only once.
 */
package com.obtafen.actioncamera.ui.acount.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.actioncamera.R;
import com.prilatec.textfieldbox.ExtendedEditText;
import com.prilatec.textfieldbox.TextFieldBoxes;
import com.talbelia.apemancore.widget.TitleBarView;

/**
 * Binds the views of LoginActivity and wires the login, forgot-password, sign-up, Google and
 * Facebook controls to their methods.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind() has run, which is how a second unbind() is detected.
   */
  private LoginActivity target;

  /**
   * Kept besides target.bt_login so its listener can still be removed after the activity's field
   * is cleared; the four view fields below exist only for the same reason.
   */
  private View btLoginView;

  private View tvForgetPasswdView;

  private View tvSignupView;

  private View ivGoogleLoginView;

  private View ivFacebookLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the whole window as the search root, so every bound id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has another type,
    // so the layout and these ids must change together.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBarView.class);
    target.text_email_box = Utils.findRequiredViewAsType(source, R.id.text_email_box, "field 'text_email_box'", TextFieldBoxes.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", ExtendedEditText.class);
    target.text_passwd_box = Utils.findRequiredViewAsType(source, R.id.text_passwd_box, "field 'text_passwd_box'", TextFieldBoxes.class);
    target.et_passwd = Utils.findRequiredViewAsType(source, R.id.et_passwd, "field 'et_passwd'", ExtendedEditText.class);
    // One lookup serves both the bt_login field and the login click; the message names both uses,
    // so a missing id is reported for each of them.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'login'");
    target.bt_login = Utils.castView(view, R.id.bt_login, "field 'bt_login'", AppCompatButton.class);
    btLoginView = view;
    // A debouncing listener ignores a click that follows another too closely, so a quick double
    // tap starts login once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_passwd, "method 'forgetPasswd'");
    tvForgetPasswdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetPasswd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_signup, "method 'signup'");
    tvSignupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signup();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_google_login, "method 'googleLogin'");
    ivGoogleLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.googleLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_facebook_login, "method 'facebookLogin'");
    ivFacebookLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.facebookLogin();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails here instead of touching views this binding has already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.text_email_box = null;
    target.et_account = null;
    target.text_passwd_box = null;
    target.et_passwd = null;
    target.bt_login = null;

    btLoginView.setOnClickListener(null);
    btLoginView = null;
    tvForgetPasswdView.setOnClickListener(null);
    tvForgetPasswdView = null;
    tvSignupView.setOnClickListener(null);
    tvSignupView = null;
    ivGoogleLoginView.setOnClickListener(null);
    ivGoogleLoginView = null;
    ivFacebookLoginView.setOnClickListener(null);
    ivFacebookLoginView = null;
  }
}
