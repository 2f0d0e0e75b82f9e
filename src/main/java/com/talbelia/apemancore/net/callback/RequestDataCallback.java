/*
 * The same asynchronous request callback as HttpRequestCallback, plus a separate requestFailed
 * outcome kept apart from requestError.
 */
package com.talbelia.apemancore.net.callback;

import com.talbelia.rxhttp.exception.ApiException;

/**
 * 异步Http请求返回结果接口
 */
public interface RequestDataCallback<T> {
    void requesting();

    void requestSuccess(T data);

    void requestFailed();

    void requestDataEmpty();

    void requestError(ApiException ex);
}
