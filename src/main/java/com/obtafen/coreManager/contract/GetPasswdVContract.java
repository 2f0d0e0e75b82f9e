/*
 * MVP contract for password recovery: the model requests a base URL and an email verification code
 * for an account, and the view reports a missing account, a sent code or an unhandled coded error.
 */
package com.obtafen.coreManager.contract;

import com.talbelia.fastdev.mvp.IContractView;
import com.talbelia.fastdev.mvp.IModel;

public interface GetPasswdVContract {

    interface View extends IContractView {
        void accountNotExist();
        void requestEmailCodeSuccess();
        void unHandleError(int code, String errorMsg);
    }

    interface Model extends IModel {
        void startRequest(String account);
        void requestBaseUrl();
        void requestEmailVerifyCodeForPasswd(String account);
    }

}
