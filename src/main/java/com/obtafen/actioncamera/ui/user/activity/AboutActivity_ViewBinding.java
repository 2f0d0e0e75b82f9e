/*
 * Connects AboutActivity's view fields and click handlers to the inflated layout in ButterKnife's
 * generated style. The constructor looks up each view by id and fails fast when a required view is
 * missing. It attaches debounced listeners that call visitWebSite and requestSurport. unbind
 * reverses every step and may run only once.
 */
package com.obtafen.actioncamera.ui.user.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obtafen.actioncamera.R;
import com.talbelia.apemancore.widget.TitleBarView;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    /**
     * Kept so unbind can detach the listeners; tv_support has no matching activity field and
     * exists here only as a click target.
     */
    private View websiteView;
    private View supportView;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // Uses the window's decor view as the search root, so every id in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBarView.class);
        target.tv_user_polliy = Utils.findRequiredViewAsType(source, R.id.tv_user_polliy, "field 'tv_user_polliy'", TextView.class);
        target.tv_versionname = Utils.findRequiredViewAsType(source, R.id.tv_versionname, "field 'tv_versionname'", TextView.class);
        // tv_website is both a field and a click target, so it is looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.tv_website, "field 'tv_website' and method 'visitWebSite'");
        target.tv_website = Utils.castView(view, R.id.tv_website, "field 'tv_website'", TextView.class);
        websiteView = view;
        // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not open the
        // browser twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.visitWebSite();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_support, "method 'requestSurport'");
        supportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.requestSurport();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind throws instead of silently running again, because the target has already
        // been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views of the layout being torn
        // down.
        target.titlebar = null;
        target.tv_user_polliy = null;
        target.tv_versionname = null;
        target.tv_website = null;

        websiteView.setOnClickListener(null);
        websiteView = null;
        supportView.setOnClickListener(null);
        supportView = null;
    }
}
