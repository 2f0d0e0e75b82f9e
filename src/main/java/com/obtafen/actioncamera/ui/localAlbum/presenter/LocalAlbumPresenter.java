/*
 * Concrete local-album presenter that inherits all loading, grouping, observing and permission
 * logic from BaseLocalAlbumPresenter. doSomethingWorkHere does nothing, and start only delegates
 * to the base.
 */
package com.obtafen.actioncamera.ui.localAlbum.presenter;

import com.obtafen.actioncamera.ui.localAlbum.contract.BaseLocalAlbumContractView;
import com.obtafen.actioncamera.ui.localAlbum.contract.LocalAlbumViewContract;

public class LocalAlbumPresenter extends BaseLocalAlbumPresenter<LocalAlbumViewContract.Model, LocalAlbumViewContract.View> implements LocalAlbumViewContract.Model {

    public LocalAlbumPresenter(BaseLocalAlbumContractView contractView) {
        super(contractView);
    }


    @Override
    public void doSomethingWorkHere() {

    }


    @Override
    public void start() {
        super.start();
    }
}
