/*
 * Groups the local album view and model; the model adds doSomethingWorkHere.
 */
package com.obtafen.actioncamera.ui.localAlbum.contract;

public interface LocalAlbumViewContract {
    interface View extends BaseLocalAlbumContractView {
    }
    interface Model extends BaseLocalAlbumModel {
        void doSomethingWorkHere();

    }


}
