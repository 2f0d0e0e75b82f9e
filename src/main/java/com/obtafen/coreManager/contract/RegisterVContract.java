/*
 * MVP contract for starting registration: the model requests a base URL and an email code, and the
 * view reports an existing account, a sent code or an unhandled coded error.
 */
package com.obtafen.coreManager.contract;

import com.talbelia.fastdev.mvp.IContractView;
import com.talbelia.fastdev.mvp.IModel;

public interface RegisterVContract {

    interface View extends IContractView {
        void accountExisted();
        void requestEmailCodeSuccess();
        void unHandleError(int code, String errorMsg);
    }

    interface Model extends IModel {
        void requestEmailVerifyCode(String account);
        void requestBaseUrl();
    }

}
