/*
 * MVP contract for completing registration: the model registers with an account, a password and a
 * verification code, and the view shows success, a coded failure or an unhandled coded error.
 */
package com.obtafen.coreManager.contract;

import com.talbelia.fastdev.mvp.IContractView;
import com.talbelia.fastdev.mvp.IModel;

public interface CompleteRegistVContract {

    interface View extends IContractView {

        void registerSuccess();
        void registerFailed(int code, String errorMsg);
        void unHandleError(int code, String errorMsg);
    }

    interface Model extends IModel {

        void registerObtafen(String account, String passwd,String verifyCode);
    }

}
