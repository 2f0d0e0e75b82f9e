/*
 * Callbacks that drive a local album view: read/write permission outcomes, the full album list or
 * its video and image subsets, the case where no album is found, and a list of strings used to
 * flag SD files.
 */
package com.obtafen.actioncamera.ui.localAlbum.contract;

import com.talbelia.fastdev.mvp.IContractView;

import java.util.ArrayList;

import me.drakeet.multitype.Items;

public interface BaseLocalAlbumContractView extends IContractView {
    /** 获取用户的读写权限 */
    void haveRWPermissions();

    /** 申请读写权限，被拒绝了。 */
    void noRWPermissionsTips();

    /**
     * 渲染所有的Albums
     * @param itemsListList itemsListList
     */
    void updatedAllAlbumList(Items itemsListList);
    /** 更新到Video */
    void updateVideoAlbumList(Items itemsListList);
    /** 更新到Image */
    void updateImageAlbumList(Items itemsListList);

    void notFoundLocalObtafenAlbum();
    void declineRWPermissionsTips(boolean isShowDialog);


    void updateSDFileLocalFlag(ArrayList<String>
                                   arrayList);
}
