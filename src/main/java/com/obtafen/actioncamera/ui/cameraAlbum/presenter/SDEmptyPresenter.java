/*
 * Binds a SDAlbumEmptyViewContract view to BasePresenter and adds no behaviour: start does
 * nothing, and the only field is a log tag.
 */
package com.obtafen.actioncamera.ui.cameraAlbum.presenter;

import com.obtafen.coreManager.contract.SDAlbumEmptyViewContract;
import com.talbelia.fastdev.mvp.BasePresenter;

public class SDEmptyPresenter extends BasePresenter<SDAlbumEmptyViewContract.Model, SDAlbumEmptyViewContract.View> implements SDAlbumEmptyViewContract.Model {
    private String TAG = "SDEmptyPresenter";


    public SDEmptyPresenter(SDAlbumEmptyViewContract.View view) {
        super(view);
    }




    @Override
    public void start() {

    }
}
