/*
 * Presenter contract bound to an IContractView: attach, detach, start and destroy.
 */
package com.talbelia.fastdev.mvp;

public interface IPresenter<V extends IContractView> {
    /**
     * 绑定View
     * @param v
     */
    void attachView(V v);

    /**
     * 释放View
     */
    void detachView();

    /**
     * 释放资源
     */
    void onDestroy();

    void start();
}
