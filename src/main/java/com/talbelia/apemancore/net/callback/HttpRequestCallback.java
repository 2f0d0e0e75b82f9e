/*
 * Callback for an asynchronous HTTP request: in progress, success with data, empty data, or an
 * ApiException error.
 */
package com.talbelia.apemancore.net.callback;

import com.talbelia.rxhttp.exception.ApiException;

/**
 * 异步Http请求返回结果接口
 */
public interface HttpRequestCallback<T> {
    void requesting();

    void requestSuccess(T data);

    void requestDataEmpty();

    void requestError(ApiException ex);
}
