/*
 * Single hook that tells the receiver to continue loading; LoadingProcessCallback extends it.
 */
package com.obtafen.coreManager.callback;

public interface ContinueLoadingProcessCallback {

    void continueLoading();

}
