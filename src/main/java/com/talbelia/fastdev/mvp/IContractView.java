/*
 * View contract for showing a loading indicator with a message and dismissing it.
 */
package com.talbelia.fastdev.mvp;

public interface IContractView<T> {
    void dismissLoading();

    void showLoading(String msg);

}
