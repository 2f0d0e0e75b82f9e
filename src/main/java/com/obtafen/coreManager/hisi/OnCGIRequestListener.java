/*
 * Callback set for a request: in progress, typed success, empty data, ApiException error, or a
 * named function's result.
 */
package com.obtafen.coreManager.hisi;

import com.talbelia.rxhttp.exception.ApiException;

public interface OnCGIRequestListener<T> {
    void callbackSvrFuncResult(String svrFuncName, String result);
    void callbackEmptyData();
    void requestError(ApiException errorMessage);
    void requestSuccess(T t);
    void requesting();
}
