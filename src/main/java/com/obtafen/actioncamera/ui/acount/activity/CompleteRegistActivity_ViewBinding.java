/*
 * Connects CompleteRegistActivity to its layout: each view field is looked up by id in the root
 * view and cast to its type, and the next button's click is routed to completeRegist. unbind
 * reverses this by clearing the fields and the click listener, and it may be called only once.
 */
package com.obtafen.actioncamera.ui.acount.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.actioncamera.R;
import com.prilatec.textfieldbox.ExtendedEditText;
import com.prilatec.textfieldbox.TextFieldBoxes;
import com.talbelia.apemancore.widget.TitleBarView;

public class CompleteRegistActivity_ViewBinding implements Unbinder {
    private CompleteRegistActivity target;

    private View btNextClickView;

    public CompleteRegistActivity_ViewBinding(CompleteRegistActivity target) {
        // When only the activity is given, the whole window's decor view becomes the search root.
        this(target, target.getWindow().getDecorView());
    }

    public CompleteRegistActivity_ViewBinding(final CompleteRegistActivity target, View source) {
        this.target = target;

        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBarView.class);
        target.tv_logup_tips = Utils.findRequiredViewAsType(source, R.id.tv_logup_tips, "field 'tv_logup_tips'", TextView.class);
        target.text_passwd_box = Utils.findRequiredViewAsType(source, R.id.text_passwd_box, "field 'text_passwd_box'", TextFieldBoxes.class);
        target.text_passwd_again = Utils.findRequiredViewAsType(source, R.id.text_passwd_again, "field 'text_passwd_again'", TextFieldBoxes.class);
        target.et_passwd = Utils.findRequiredViewAsType(source, R.id.et_passwd, "field 'et_passwd'", ExtendedEditText.class);
        target.et_passwd_again = Utils.findRequiredViewAsType(source, R.id.et_passwd_again, "field 'et_passwd_again'", ExtendedEditText.class);
        View view;
        // The button view is kept separately so unbind can still detach its listener after
        // target.bt_next has been cleared.
        view = Utils.findRequiredView(source, R.id.bt_next, "field 'bt_next' and method 'completeRegist'");
        target.bt_next = Utils.castView(view, R.id.bt_next, "field 'bt_next'", Button.class);
        btNextClickView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled in the same frame, so a double tap does not run completeRegist twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.completeRegist();
            }
        });
    }

    @Override
    public void unbind() {
        CompleteRegistActivity target = this.target;
        // target is cleared first, so a second call fails here instead of touching fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.tv_logup_tips = null;
        target.text_passwd_box = null;
        target.text_passwd_again = null;
        target.et_passwd = null;
        target.et_passwd_again = null;
        target.bt_next = null;

        btNextClickView.setOnClickListener(null);
        btNextClickView = null;
    }
}
