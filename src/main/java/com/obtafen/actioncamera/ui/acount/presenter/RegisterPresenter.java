/*
 * Starts email registration by asking the server to send a verification code to an address, after
 * making sure the shared HTTP client points at the region server for the device's country.
 * startRequest stores the email and uses the cached region base URL if one exists; otherwise
 * requestBaseUrl looks one up by country, caches it and then calls requestEmailVerifyCode. The
 * code in the verification reply picks the view callback, and every reply path of that request
 * dismisses loading.
 */
package com.obtafen.actioncamera.ui.acount.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.obtafen.coreManager.contract.RegisterVContract;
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

public class RegisterPresenter extends BasePresenter<RegisterVContract.Model,RegisterVContract.View> implements RegisterVContract.Model {
    private static String TAG = "RegisterPresenter";
    private String email;
    private final TaskHanlder taskHanlder = new TaskHanlder();
    private Context context;
    private UserManager userManager= CameraUserManager.getDefault();
    /**
     * Set in the constructor once context is assigned; it is the key for the cached region base
     * URL.
     */
    private String countryZipCode;
    public RegisterPresenter(RegisterVContract.View view) {
        super(view);
        context= ContextHolder.getContext();
        countryZipCode= SystemUtil.GetCountryZipCode(context);
    }

    @Override
    public void start() {



    }

    /**
     * The email is kept in a field because requestBaseUrl's callback reads it rather than taking
     * it as an argument.
     */
    public void startRequest(String email) {
        this.email=email;
        mContractView.showLoading("");
        String countryBaseUrl= userManager.getCountryNodeServerBaseWebUrl(countryZipCode);
        if(!TextUtils.isEmpty(countryBaseUrl)){
            RetrofitOkhttpClient.getInstance().setBaseUrl(countryBaseUrl);
            requestEmailVerifyCode(email);
        }else{
            requestBaseUrl();
        }


    }


    @Override
    public void requestBaseUrl() {
        addDispose(ServiceCoreApiManager.getInstance().requestBaseUrlByCountry(new HttpRequestCallback<RegionNodeBaseUrlBean>() {
            @Override
            public void requestSuccess(RegionNodeBaseUrlBean  nodeBaseUrlBean) {
                Log.i(TAG,nodeBaseUrlBean.toString());
                // The region is cached under the device's country code and the shared client is
                // repointed before the verification request is sent.
                userManager.saveCountryNodeServerBaseUrl(countryZipCode,
                        GsonHelper.toJsonString(nodeBaseUrlBean));
                RetrofitOkhttpClient.getInstance().setBaseUrl(nodeBaseUrlBean.getWeb());
                requestEmailVerifyCode(email);
                // The spinner is hidden while the verification request is still in flight; that
                // request's own callbacks dismiss it again.
                mContractView.dismissLoading();
            }
            @Override
            public void requesting() {

            }
            @Override
            public void requestDataEmpty() {
                mContractView.dismissLoading();

            }


            @Override
            public void requestError(ApiException apiException) {
                mContractView.dismissLoading();
                mContractView.unHandleError(apiException.getCode(),apiException.getMessage());

            }
        }));


    }
    @Override
    public void requestEmailVerifyCode(String email) {
        addDispose(ServiceCoreApiManager.getInstance().requestRegistEmailVerifyCode(email , new HttpRequestCallback<BaseResponse>() {
            @Override
            public void requestSuccess(BaseResponse baseResp) {
                int code= baseResp.getCode();
                // 1000 reports the code as sent and 1054 reports an existing account; any other
                // code passes the server's code and message to unHandleError, and loading is
                // dismissed after the switch in all three cases.
                switch (code){
                case 1000:
                    mContractView.requestEmailCodeSuccess();
                    break;
                case 1054:
                    mContractView.accountExisted();
                    break;
                default:
                    mContractView.unHandleError(code,baseResp.getMsg());
                    break;
                }
                mContractView.dismissLoading();
            }

            @Override
            public void requesting() {

            }

            @Override
            public void requestDataEmpty() {
                mContractView.dismissLoading();

            }


            @Override
            public void requestError(ApiException apiException) {
                mContractView.dismissLoading();
                mContractView.unHandleError(apiException.getCode(),apiException.getMessage());

            }
        }));


    }


    /**
     * A static nested class, so it keeps no implicit reference to the presenter; handleMessage
     * only delegates to WeakHandler.
     */
    private static class TaskHanlder extends WeakHandler {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    }

}
