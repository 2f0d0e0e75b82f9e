/*
 * Reports a request's outcome: data on success, in progress, an ApiException, or a failing result
 * code.
 */
package com.obtafen.coreManager.hisi;

import com.talbelia.rxhttp.exception.ApiException;

public interface RequestHiCGICallback<T> {
    void requestSuccess(T data);
    void requesting();
    void requestError(ApiException e);
    void  requestFailed(int resultCode);
}
