/*
 * Binds AccountInfoActivity's title bar and four SuperTextView rows to their layout ids. It wires
 * each row, and the logout button, to its handler through debounced click listeners. The
 * constructor fills the fields. unbind nulls them and detaches the listeners, and a second unbind
 * throws.
 */
package com.obtafen.actioncamera.ui.user.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.obtafen.actioncamera.R;
import com.talbelia.apemancore.widget.TitleBarView;

public class AccountInfoActivity_ViewBinding implements Unbinder {
    private AccountInfoActivity target;

    /**
     * Each clicked view is kept so unbind can remove its listener; the logout button has no
     * activity field and exists only here.
     */
    private View avatarView;
    private View nikenameView;
    private View accountView;
    private View passwdView;
    private View logoutView;

    @UiThread
    public AccountInfoActivity_ViewBinding(AccountInfoActivity target) {
        // The decor view is the search root, so any id in the activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
        this.target = target;

        View view;
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBarView.class);
        // st_avatar is both a field and a click target. The activity also sets touch listeners on
        // this row and the nickname row, and when those return true the click below never fires.
        view = Utils.findRequiredView(source, R.id.st_avatar, "field 'st_avatar' and method 'settingAvatar'");
        target.st_avatar = Utils.castView(view, R.id.st_avatar, "field 'st_avatar'", SuperTextView.class);
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.settingAvatar();
            }
        });
        view = Utils.findRequiredView(source, R.id.st_nikename, "field 'st_nikename' and method 'settingNikename'");
        target.st_nikename = Utils.castView(view, R.id.st_nikename, "field 'st_nikename'", SuperTextView.class);
        nikenameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.settingNikename();
            }
        });
        // myAccount has an empty body, so a click on this row has no effect even though a listener
        // is attached.
        view = Utils.findRequiredView(source, R.id.st_account, "field 'st_account' and method 'myAccount'");
        target.st_account = Utils.castView(view, R.id.st_account, "field 'st_account'", SuperTextView.class);
        accountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.myAccount();
            }
        });
        view = Utils.findRequiredView(source, R.id.st_passwd, "field 'st_passwd' and method 'changePasswd'");
        target.st_passwd = Utils.castView(view, R.id.st_passwd, "field 'st_passwd'", SuperTextView.class);
        passwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePasswd();
            }
        });
        // The logout button is bound only for its click handler.
        view = Utils.findRequiredView(source, R.id.bt_logout, "method 'logout'");
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountInfoActivity target = this.target;
        // Guards against a second unbind, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so code that touches them, such as
        // renderUserinfo on resume, must run before unbind.
        target.titlebar = null;
        target.st_avatar = null;
        target.st_nikename = null;
        target.st_account = null;
        target.st_passwd = null;

        avatarView.setOnClickListener(null);
        avatarView = null;
        nikenameView.setOnClickListener(null);
        nikenameView = null;
        accountView.setOnClickListener(null);
        accountView = null;
        passwdView.setOnClickListener(null);
        passwdView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
    }
}
