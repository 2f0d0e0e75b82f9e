/*
 * Runs the email verification-code screen. It picks a regional server for the device's country,
 * asks that server to send a code to an address, and checks a code the user enters, reporting each
 * outcome to the view. startRequest stores the email and action type. It then either points the
 * HTTP client at a cached node URL, or first fetches one through requestBaseUrl, whose success
 * caches the URL and goes on to requestEmailVerifyCodeForPasswd. That method reads the stored
 * emailCodeActionType, so startRequest has to run before it. Each request is registered through
 * addDispose, and every success, empty or error callback dismisses the loading indicator.
 */
package com.obtafen.actioncamera.ui.acount.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obtafen.coreManager.contract.VerifyEmailVContract;
import com.obtafen.coreManager.helper.SystemUtil;
import com.obtafen.coreManager.serviceApi.ServiceCoreApiManager;
import com.obtafen.coreManager.user.CameraUserManager;
import com.obtafen.coreManager.user.UserManager;
import com.obtafen.serviceApi.BaseResponse;
import com.obtafen.serviceApi.RegionNodeBaseUrlBean;
import com.talbelia.apemancore.net.callback.HttpRequestCallback;
import com.talbelia.fastdev.ContextHolder;
import com.talbelia.fastdev.helper.GsonHelper;
import com.talbelia.fastdev.mvp.BasePresenter;
import com.talbelia.rxhttp.exception.ApiException;
import com.talbelia.rxhttp.retrofitOkhttp.RetrofitOkhttpClient;

public class VerifyEmailPresenter extends BasePresenter<VerifyEmailVContract.Model, VerifyEmailVContract.View> implements VerifyEmailVContract.Model {
    private static String TAG = "VerifyEmailPresenter";
    /**
     * Taken from ContextHolder rather than from the view, and used only to read the country zip
     * code.
     */
    private Context context;
    private UserManager userManager;

    /**
     * Set by startRequest and read later by requestBaseUrl's success callback, which has no other
     * way to learn which address to send the code to.
     */
    private String email;
    /**
     * Computed once per presenter. It is the key used both to look up and to save the regional
     * node URL.
     */
    private String countryZipCode;
    /**
     * Chooses the request in requestEmailVerifyCodeForPasswd: 0 takes the registration path, while
     * 1 and 2 take the loginSend path.
     */
    private int emailCodeActionType;

    public VerifyEmailPresenter(VerifyEmailVContract.View mContractView) {
        super(mContractView);
        context = ContextHolder.getContext();
        userManager = CameraUserManager.getDefault();
        countryZipCode = SystemUtil.GetCountryZipCode(context);
    }

    @Override
    public void start() {

    }

    @Override
    public void startRequest(String email, int emailCodeActionType) {
        this.email = email;
        this.emailCodeActionType = emailCodeActionType;
        // Shown here and hidden by whichever callback ends the request that follows, whether it is
        // the base-URL lookup or the code request.
        mContractView.showLoading("");
        // A null or empty result means no node URL is cached for this country, so the else branch
        // fetches one first.
        String netNodeBaseUrl = userManager.getCountryNodeServerBaseWebUrl(countryZipCode);
        if (!TextUtils.isEmpty(netNodeBaseUrl)) {
            // Changes the base URL on the instance from RetrofitOkhttpClient.getInstance(), so
            // later requests made through that client, including verifyEmailCode, also go to this
            // node.
            RetrofitOkhttpClient.getInstance().setBaseUrl(netNodeBaseUrl);
            requestEmailVerifyCodeForPasswd(email);
        } else {
            requestBaseUrl();
        }
    }

    @Override
    public void requestBaseUrl() {
        addDispose(ServiceCoreApiManager.getInstance().requestBaseUrlByCountry(new HttpRequestCallback<RegionNodeBaseUrlBean>() {

            @Override
            public void requestDataEmpty() {
                mContractView.dismissLoading();
            }

            @Override
            public void requestError(ApiException e) {
                mContractView.dismissLoading();
                // Passes the ApiException code and message straight through, so the view sees
                // transport failures the same way as unhandled server codes.
                mContractView.unHandleError(e.getCode(), e.getMessage());
            }

            @Override
            public void requesting() {

            }

            @Override
            public void requestSuccess(RegionNodeBaseUrlBean regionNodeBaseUrlBean) {
                Log.i(TAG, regionNodeBaseUrlBean.toString());
                // Saves the whole bean as JSON under countryZipCode, the same key that
                // startRequest looks up.
                userManager.saveCountryNodeServerBaseUrl(countryZipCode, GsonHelper.toJsonString(regionNodeBaseUrlBean));
                // The base URL must be set before the code request below so that the request goes
                // to the regional node.
                RetrofitOkhttpClient.getInstance().setBaseUrl(regionNodeBaseUrlBean.getWeb());
                requestEmailVerifyCodeForPasswd(email);
                mContractView.dismissLoading();
            }
        }));
    }


    @Override
    public void verifyEmailCode(String email, String emailCode) {
        // Uses whatever base URL the client holds at call time, and does not look up a node
        // itself.
        addDispose(ServiceCoreApiManager.getInstance().verifyRegisterEmailCode(email, emailCode, new HttpRequestCallback<BaseResponse>() {

            @Override
            public void requesting() {
                mContractView.showLoading("");
            }

            @Override
            public void requestSuccess(BaseResponse baseResponse) {
                Log.i(TAG, baseResponse.toString());
                int errorCode = baseResponse.getCode();
                // Server code 1000 calls verifySuccess and 1051 calls verifyFailed with the server
                // message. Any other code, for example 1054, goes to unHandleError.
                switch (errorCode) {
                    case 1000:
                        mContractView.verifySuccess();
                        break;
                    case 1051:
                        mContractView.verifyFailed(errorCode, baseResponse.getMsg());
                        break;
                    default:
                        mContractView.unHandleError(errorCode, baseResponse.getMsg());
                        break;
                }
                // Runs after every branch of the switch, so the indicator shown in requesting is
                // always hidden on a parsed response.
                mContractView.dismissLoading();

            }

            @Override
            public void requestDataEmpty() {
                mContractView.dismissLoading();
            }

            @Override
            public void requestError(ApiException e) {
                mContractView.dismissLoading();
                mContractView.unHandleError(e.getCode(), e.getMessage());
            }
        }));
    }

    /**
     * The email parameter is used, but the branch comes from the field set by startRequest, not
     * from an argument. Any value other than 0, 1 or 2 makes no request.
     */
    @Override
    public void requestEmailVerifyCodeForPasswd(String email) {
        // 0 requests a registration code, 1 and 2 send a code to an existing account
        switch (emailCodeActionType) {
            case 0:
                addDispose(ServiceCoreApiManager.getInstance().requestRegistEmailVerifyCode(email, new HttpRequestCallback<BaseResponse>() {

                    @Override
                    public void requesting() {

                    }

                    @Override
                    public void requestSuccess(BaseResponse baseResponse) {
                        // On this registration path, 1000 means the code was sent and 1054 maps to
                        // accountExisted. Every other code goes to unHandleError.
                        int errorCode = baseResponse.getCode();
                        switch (errorCode) {
                            case 1000:
                                mContractView.requestEmailCodeSuccess();
                                break;
                            case 1054:
                                mContractView.accountExisted();
                                break;
                            default:
                                mContractView.unHandleError(errorCode, baseResponse.getMsg());
                                break;
                        }
                        mContractView.dismissLoading();
                    }

                    @Override
                    public void requestDataEmpty() {
                        mContractView.dismissLoading();
                    }

                    @Override
                    public void requestError(ApiException e) {
                        mContractView.dismissLoading();
                        mContractView.unHandleError(e.getCode(), e.getMessage());
                    }
                }));
                break;
            case 1:
            case 2:
                addDispose(ServiceCoreApiManager.getInstance().loginSend(email, new HttpRequestCallback<BaseResponse>() {

                    @Override
                    public void requesting() {
                        mContractView.showLoading("");
                    }

                    @Override
                    public void requestSuccess(BaseResponse baseResponse) {
                        // Unlike the other callbacks, this one hides the indicator before
                        // dispatching. For this path, 1055 maps to accountNotExist.
                        mContractView.dismissLoading();
                        if (baseResponse.getCode() == 1000) {
                            mContractView.requestEmailCodeSuccess();
                        } else if (baseResponse.getCode() == 1055) {
                            mContractView.accountNotExist();
                        } else {
                            mContractView.unHandleError(baseResponse.getCode(), baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void requestDataEmpty() {
                        mContractView.dismissLoading();
                    }

                    @Override
                    public void requestError(ApiException e) {
                        mContractView.dismissLoading();
                        mContractView.unHandleError(e.getCode(), e.getMessage());
                    }
                }));
                break;
        }
    }
}
