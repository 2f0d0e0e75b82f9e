/*
 * Loading lifecycle of begin, complete or error, plus the inherited continueLoading hook.
 */
package com.obtafen.coreManager.callback;

public interface LoadingProcessCallback extends ContinueLoadingProcessCallback{

    void begainLoading();
    void completeLoading();
    void loadError(Throwable e);

}
