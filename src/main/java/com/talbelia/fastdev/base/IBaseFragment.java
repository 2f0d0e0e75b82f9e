package com.talbelia.fastdev.base;

import android.os.Bundle;
import android.view.View;

/**
 * Contract for fragments, with first-visible, resume and pause callbacks alongside the MVP hooks.
 */
public interface IBaseFragment<P> {

    void onFragmentFirstVisible();

    void onFragmentResume();

    void onFragmentPause();

    void render();

    P initPresenter();

    /**
     * @return resId of layoutId
     */
    int getLayoutId();

    void initView(View root, Bundle savedInstanceState);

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
