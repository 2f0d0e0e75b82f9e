/*
 * Presenter that fetches one page of messages from the service API and turns the answer into one
 * of two view calls: render the list, or show the not-found state. A list that renders is first
 * merged into the locally cached messages, so the cache grows with each page. Every outcome except
 * a non-empty list with code 1000 ends in notFoundMessageList, and that includes request errors.
 */
package com.obtafen.coreManager.presenter;

import android.util.Log;

import com.obtafen.coreManager.contract.MessageViewContract;
import com.obtafen.coreManager.serviceApi.ServiceCoreApiManager;
import com.obtafen.coreManager.user.CameraUserManager;
import com.obtafen.serviceApi.BaseResponse;
import com.obtafen.serviceApi.MessageData;
import com.talbelia.apemancore.net.callback.HttpRequestCallback;
import com.talbelia.fastdev.mvp.BasePresenter;
import com.talbelia.rxhttp.exception.ApiException;

import java.util.List;

public class MessagePresenter extends BasePresenter<MessageViewContract.Model, MessageViewContract.View> implements MessageViewContract.Model {
    private String TAG = "MessagePresenter";

    public MessagePresenter(MessageViewContract.View view) {
        super(view);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadMessageList(int rows, int time, int messageType) {
        // The request's Disposable goes to addDispose from BasePresenter, so the presenter keeps a
        // handle on the running call. The rows, time and messageType values are passed to the API
        // unchanged.
        addDispose(ServiceCoreApiManager.getInstance().getMessageList(rows, time, messageType, new HttpRequestCallback<BaseResponse<List<MessageData>>>() {
            @Override
            public void requesting() {

            }

            @Override
            public void requestDataEmpty() {
                // An empty response reaches the view as not found, the same as a failed or
                // rejected one.
                mContractView.notFoundMessageList();
            }

            @Override
            public void requestSuccess(BaseResponse<List<MessageData>> baseResponse) {
                // Only code 1000 counts as success; a reply with code 1001 and a full list still
                // shows the not-found state.
                if (baseResponse.getCode() == 1000) {
                    List<MessageData> list = baseResponse.getData();
                    if (list != null && list.size() > 0) {
                        // The cache is merged by message id before rendering, while the view gets
                        // only this response's list, not the merged cache.
                        CameraUserManager.getDefault().updateCacheMessageDataList(list);
                        mContractView.renderMessageList(list);
                    } else {
                        mContractView.notFoundMessageList();
                    }
                } else {
                    mContractView.notFoundMessageList();
                }
            }

            @Override
            public void requestError(ApiException e) {
                // The view is updated before logging; a null message is logged as "null".
                mContractView.notFoundMessageList();
                Log.i(TAG, String.valueOf(e.getMessage()));
            }
        }));
    }
}
