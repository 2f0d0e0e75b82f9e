/*
 * MVP contract for email verification: the model requests a base URL, sends verification codes and
 * verifies a code for an account, and the view reports the account state, a sent code, the
 * verification result or an unhandled coded error.
 */
package com.obtafen.coreManager.contract;

import com.talbelia.fastdev.mvp.IContractView;
import com.talbelia.fastdev.mvp.IModel;

public interface VerifyEmailVContract {
    interface View extends IContractView {
        void accountNotExist();
        void accountExisted();
        void requestEmailCodeSuccess();
        void verifySuccess();
        void verifyFailed(int code, String message);
        void unHandleError(int code, String errorMsg);
    }

    interface Model extends IModel {
        void startRequest(String account, int action);
        void requestBaseUrl();
        void requestEmailVerifyCodeForPasswd(String account);
        void verifyEmailCode(String account, String code);

    }
}
