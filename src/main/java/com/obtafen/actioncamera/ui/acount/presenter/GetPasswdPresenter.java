/*
 * Requests a password-reset verification code by email, first making sure the shared HTTP client
 * points at the regional server for the device's country. startRequest keeps the email and looks
 * up a cached regional URL under the country code. If one exists, it sets that URL as the base URL
 * and sends the code request right away. Otherwise requestBaseUrl fetches the region nodes, caches
 * them as JSON, sets the base URL from the web field, and then sends the request. Response code
 * 1000 maps to requestEmailCodeSuccess and 1055 to accountNotExist; every other code and every
 * request error goes to unHandleError.
 */
package com.obtafen.actioncamera.ui.acount.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.obtafen.coreManager.contract.GetPasswdVContract;
import com.obtafen.coreManager.helper.SystemUtil;
import com.obtafen.coreManager.serviceApi.ServiceCoreApiManager;
import com.obtafen.coreManager.user.CameraUserManager;
import com.obtafen.coreManager.user.UserManager;
import com.obtafen.serviceApi.BaseResponse;
import com.obtafen.serviceApi.RegionNodeBaseUrlBean;
import com.talbelia.apemancore.net.callback.HttpRequestCallback;
import com.talbelia.fastdev.ContextHolder;
import com.talbelia.fastdev.helper.GsonHelper;
import com.talbelia.fastdev.helper.WeakHandler;
import com.talbelia.fastdev.mvp.BasePresenter;
import com.talbelia.rxhttp.exception.ApiException;
import com.talbelia.rxhttp.retrofitOkhttp.RetrofitOkhttpClient;

public class GetPasswdPresenter extends BasePresenter<GetPasswdVContract.Model,GetPasswdVContract.View> implements  GetPasswdVContract.Model {
    private static String TAG = GetPasswdPresenter.class.getSimpleName();
    private final TaskHanlder taskHanlder = new TaskHanlder();


    private Context context=ContextHolder.getContext();
    private UserManager userManager = CameraUserManager.getDefault();
    /**
     * The country code is read once, when the presenter is built. It serves as the cache key both
     * when the regional URL is looked up and when it is saved.
     */
    private String countryZipCode = SystemUtil.GetCountryZipCode(context);
    /**
     * The email is kept here because requestBaseUrl takes no arguments. Its success callback needs
     * this value to continue with the code request.
     */
    private String email;



    public GetPasswdPresenter(GetPasswdVContract.View view) {
        super(view);
    }
    @Override
    public void startRequest(String email) {
        this.email = email;
        this.mContractView.showLoading("");
        String countryInfo = userManager.getCountryNodeServerBaseWebUrl(countryZipCode);
        // A null or empty cache entry means the region has not been resolved yet, so the region
        // lookup runs first.
        if (!TextUtils.isEmpty(countryInfo)) {
            // This changes the base URL of a client singleton, so later requests made through it
            // go to the same regional server.
            RetrofitOkhttpClient.getInstance().setBaseUrl(countryInfo);
            requestEmailVerifyCodeForPasswd(email);
        } else {
            requestBaseUrl();
        }
    }



    @Override
    public void requestBaseUrl() {

        addDispose(ServiceCoreApiManager.getInstance().requestBaseUrlByCountry(new HttpRequestCallback<RegionNodeBaseUrlBean>() {
            @Override
            public void requesting() {

            }
            @Override
            public void requestSuccess(RegionNodeBaseUrlBean m) {
                Log.i(TAG, m.toString());
                // The whole node bean is cached as Gson JSON under the country code, so the next
                // startRequest takes the cached path and skips this lookup.
                userManager.saveCountryNodeServerBaseUrl(countryZipCode, GsonHelper.toJsonString(m));
                RetrofitOkhttpClient.getInstance().setBaseUrl(m.getWeb());
                requestEmailVerifyCodeForPasswd(email);
                // The loading indicator is dismissed only after the code request has been issued.
                // That request's own callbacks show and dismiss the indicator again.
                mContractView.dismissLoading();

            }
            @Override
            public void requestDataEmpty() {
                mContractView.dismissLoading();
            }

            @Override
            public void requestError(ApiException e) {
                mContractView.dismissLoading();
                // The exception's code and message go to the same handler the code request uses
                // for unexpected server codes.
                mContractView.unHandleError(e.getCode(), e.getMessage());
            }
        }));
    }


    @Override
    public void requestEmailVerifyCodeForPasswd( String email) {
        // The request goes to whichever base URL was last set on the shared client.
        addDispose(ServiceCoreApiManager.getInstance().loginSend(email, new HttpRequestCallback<BaseResponse>() {
            @Override
            public void requesting() {
                mContractView.showLoading("");
            }
            @Override
            public void requestSuccess(BaseResponse m) {
                mContractView.dismissLoading();
                // For example, a response code of 1055 is routed to accountNotExist instead of the
                // generic error handler.
                if (m.getCode() == 1000) {
                    mContractView.requestEmailCodeSuccess();

                } else if (m.getCode() == 1055) {
                    mContractView.accountNotExist();
                } else {
                    mContractView.unHandleError(m.getCode(),m.getMsg());
                }
            }

            @Override
            public void requestDataEmpty() {
                // An empty response only hides the loading indicator. The view gets neither a
                // success nor an error callback.
                mContractView.dismissLoading();
            }

            @Override
            public void requestError(ApiException e) {
                mContractView.dismissLoading();
                mContractView.unHandleError(e.getCode(), e.getMessage());

            }
        }));
    }

    private static class TaskHanlder extends WeakHandler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    }

    /**
     * No work happens when the presenter starts; requests begin only through startRequest.
     */
    @Override
    public void start() {

    }
}
