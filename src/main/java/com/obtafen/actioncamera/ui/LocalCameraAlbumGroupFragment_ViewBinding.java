/*
 * Looks up the title bar and the view pager that cannot be swiped in the given root view, and
 * stores them in the fragment's fields. unbind later sets both to null and refuses to run a second
 * time.
 */
package com.obtafen.actioncamera.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.actioncamera.R;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.widget.ProhibitScrollableViewPager;

public class LocalCameraAlbumGroupFragment_ViewBinding implements Unbinder {
    private LocalCameraAlbumGroupFragment target;

    public LocalCameraAlbumGroupFragment_ViewBinding(LocalCameraAlbumGroupFragment target, View source) {
        this.target = target;

        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBarView.class);
        target.viewpager = Utils.findRequiredViewAsType(source, com.elbelix.victure.R.id.viewPager, "field 'viewpager'", ProhibitScrollableViewPager.class);
    }

    @Override
    public void unbind() {
        LocalCameraAlbumGroupFragment target = this.target;
        // target is set to null before the fields are cleared, so a second unbind call fails at
        // this check instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.viewpager = null;
    }
}
