/*
 * Shows the debug input layout as a screen with a transparent status bar. It supplies only the
 * layout id, takes no presenter, ignores events, network changes and rendering, and closes when
 * the title bar's back action fires.
 */
package com.quatetia.actioncamera;

import android.os.Bundle;

import com.obtafen.coreManager.base.BaseCoreActivity;
import com.talbelia.apemancore.widget.TitleBarView;
import com.talbelia.fastdev.helper.StatusBarHelper;

public class DebugInputButtonCoreActivity extends BaseCoreActivity implements TitleBarView.TitleBarEventsListenter {
    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.debug_input_acticity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The status bar is made transparent only after the content view exists, since initView
        // runs after getLayoutId has been used.
        StatusBarHelper.setTransparent(activity);
    }

    @Override
    public Object initPresenter() {
        return null;
    }

    @Override
    public void recvRxEvents(Object data) {

    }

    @Override
    public void netDisConnected() {

    }

    @Override
    public void netReConnected(int status, String networkType) {
    }


    @Override
    public void render() {

    }

    @Override
    protected void renderTheme() {

    }

    /**
     * Back from the title bar simply finishes the activity; the right icon does nothing.
     */
    @Override
    public void backEvent() {
        finish();
    }

    @Override
    public void rightIconEvent() {

    }
}
