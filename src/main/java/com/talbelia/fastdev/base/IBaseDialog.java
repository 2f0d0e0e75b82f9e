package com.talbelia.fastdev.base;

import android.app.Dialog;
import android.view.View;

/**
 * @param <P>
 */
public interface IBaseDialog<P> {

    void onShowen();

    void onHidden();

    void render();

    P initPresenter();

    /**
     * @param dialog
     * @return resId of layoutId
     */
    int getLayoutId(Dialog dialog);

    /**
     * Called with the inflated root view and its owning dialog.
     */
    void initView(View root, Dialog dialog);

    /**
     * net is  reconnect
     *
     * @param netWorkState current net status
     */
    void netReConnected(int netWorkState, String netType);

    /**
     * net is disconnetced
     */
    void netDisConnected();

    /**
     * you can handle the  events when received
     *
     * @param event receive the  rx event
     */
    void recvRxEvents(Object event);

}
