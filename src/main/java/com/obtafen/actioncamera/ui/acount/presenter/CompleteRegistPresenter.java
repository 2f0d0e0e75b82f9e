/*
 * Sends a registration request through the shared service API and reports the outcome to the view.
 * When the server answers with code 1000, it stores the returned token, the device's country code
 * keyed by the token's uid, and a local user record built from the submitted account and hashed
 * password, then calls registerSuccess. Any other code goes to registerFailed. The loading
 * indicator is shown when the request starts and dismissed in every completion callback, and the
 * request's subscription is handed to addDispose.
 */
package com.obtafen.actioncamera.ui.acount.presenter;

import android.content.Context;

import com.obtafen.coreManager.ThemeBuilder;
import com.obtafen.coreManager.contract.CompleteRegistVContract;
import com.obtafen.coreManager.helper.SystemUtil;
import com.obtafen.coreManager.serviceApi.ServiceCoreApiManager;
import com.obtafen.coreManager.user.CameraUserManager;
import com.obtafen.coreManager.user.UserManager;
import com.obtafen.serviceApi.BaseResponse;
import com.obtafen.serviceApi.UserInfo;
import com.obtafen.serviceApi.UserToken;
import com.talbelia.apemancore.net.callback.HttpRequestCallback;
import com.talbelia.fastdev.ContextHolder;
import com.talbelia.fastdev.mvp.BasePresenter;
import com.talbelia.rxhttp.exception.ApiException;

public class CompleteRegistPresenter extends BasePresenter<CompleteRegistVContract.Model,CompleteRegistVContract.View > implements CompleteRegistVContract.Model {
    private static String TAG = CompleteRegistPresenter.class.getSimpleName();

    private Context context=ContextHolder.getContext();
    private UserManager userManager = CameraUserManager.getDefault();

    public CompleteRegistPresenter(CompleteRegistVContract.View view) {
        super(view);
    }

    @Override
    public void registerObtafen(String account, String md5passwd, String confirmPasswd) {
        addDispose(ServiceCoreApiManager.getInstance().register(account, md5passwd, confirmPasswd, new HttpRequestCallback<BaseResponse<UserToken>>() {
            @Override
            public void requesting() {
                CompleteRegistPresenter.this.mContractView.showLoading("");
            }

            @Override
            public void requestSuccess(BaseResponse<UserToken> m) {
                CompleteRegistPresenter.this.mContractView.dismissLoading();
                int code = m.getCode();
                // Only code 1000 is treated as success, and only then is the response data read.
                // The token is saved before its uid is used as the key for the country code.
                if (code == 1000) {
                    UserToken userToken = m.getData();
                    userManager.saveUserToken(userToken);
                    String countryCode =
                            SystemUtil.GetCountryZipCode(context);
                    userManager.saveUserLastCountryCode(userToken.getUid(), countryCode);
                    // The local user record uses the brand name as the nickname and no photo. It
                    // stores md5passwd exactly as the caller passed it; confirmPasswd is only sent
                    // to the server.
                    UserInfo userInfo = new UserInfo();
                    userInfo.setAccount(account);
                    userInfo.setNickname(ThemeBuilder.Companion.getInstance().getBrandName());
                    userInfo.setPhoto(null);
                    userInfo.setPasswd(md5passwd);
                    userManager.setUser(userInfo);

                    CompleteRegistPresenter.this.mContractView.registerSuccess();
                } else {
                    // The server's code and message are passed through unchanged, so the view
                    // decides how to present each failure.
                    CompleteRegistPresenter.this.mContractView.registerFailed(code, m.getMsg());
                }
            }

            @Override
            public void requestDataEmpty() {
                CompleteRegistPresenter.this.mContractView.dismissLoading();
            }

            // A transport or API error only hides the loading indicator. The view gets no
            // registerFailed call in this case.
            @Override
            public void requestError(ApiException e) {

                CompleteRegistPresenter.this.mContractView.dismissLoading();

            }
        }));
    }

    /**
     * Nothing is loaded when the presenter starts.
     */
    @Override
    public void start() {

    }
}
