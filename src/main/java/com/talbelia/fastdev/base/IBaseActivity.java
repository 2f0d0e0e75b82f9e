package com.talbelia.fastdev.base;

import android.os.Bundle;

/**
 * Contract for activities; P is the presenter type returned by initPresenter.
 */
public interface IBaseActivity<P> {
    void render();

    P initPresenter();

    /**
     * @param savedInstanceState
     * @return resId of layoutId
     */
    int getLayoutId(Bundle savedInstanceState);

    void initView(Bundle savedInstanceState);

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
