/*
 * MVP contract for the main screen: the model checks notification permission through a
 * FragmentManager, and both the model and the view have a hook that reminds the user to share the
 * last downloaded file.
 */
package com.obtafen.coreManager.contract;

import androidx.fragment.app.FragmentManager;

import com.talbelia.fastdev.mvp.IContractView;
import com.talbelia.fastdev.mvp.IModel;

public interface MainViewContract {

    interface View extends IContractView {
        void remindShareLastDownloadFile();
    }
    interface Model extends IModel {
        void debug();
        void checkNotificationPermisson(FragmentManager supportFragmentManager);
        void remindShareLastDownloadFile();
    }
}
