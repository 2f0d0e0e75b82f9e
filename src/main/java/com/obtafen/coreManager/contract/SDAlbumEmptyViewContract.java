/*
 * Empty MVP contract for the empty SD album screen; its view and model add no methods.
 */
package com.obtafen.coreManager.contract;

import com.talbelia.fastdev.mvp.IContractView;
import com.talbelia.fastdev.mvp.IModel;

public interface SDAlbumEmptyViewContract {

    interface View extends IContractView {

    }

    interface Model extends IModel {

    }

}
