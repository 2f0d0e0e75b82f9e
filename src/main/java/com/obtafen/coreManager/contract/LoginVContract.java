/*
 * MVP contract for login by email, Google or Facebook. The model checks Google Play Services for
 * an Activity, reads login info from a Facebook AccessToken and exchanges a Google server auth
 * token for user info. The view reports a format error, a missing account, a wrong password, a
 * generic failure, success or an unhandled coded error.
 */
package com.obtafen.coreManager.contract;

import android.app.Activity;

import com.talbelia.fastdev.mvp.IContractView;
import com.talbelia.fastdev.mvp.IModel;
import com.facebook.AccessToken;

public interface LoginVContract {

    interface View extends IContractView {
        void accountFormatError();
        void accountNotExist();
        void loginPasswdError();
        void loginFailed();
        void loginSuccess();
        void unHandleError(int code, String errorMsg);
    }

    interface Model extends IModel {
        void loginByEmail(String email, String pwd);
        /**
         * Returns a boolean result for the given Activity, so a caller can branch before calling
         * loginByGoogle.
         */
        boolean onCheckGooglePlayServices(Activity activity);
        void loginByGoogle();
        void loginByFacebook();
        void getFacebookLoginInfo(AccessToken accessToken);//需要获取meta判断是否为登录和注册

        void requestGoogleAccessTokenForUserInfoThenCommit(String serverAuthToken);
    }

}
