/*
 * Operations a local album model offers: permission checks and requests, album loading by request
 * code, collection setup and state saving through Bundles, first seeding of items, reloading,
 * release on destroy, and access to the global album Item list.
 */
package com.obtafen.actioncamera.ui.localAlbum.contract;

import android.os.Bundle;

import com.talbelia.fastdev.mvp.IModel;
import com.zhihu.matisse.internal.entity.Item;

import java.util.List;

import me.drakeet.multitype.Items;

public interface BaseLocalAlbumModel extends IModel {
    /** 机器的: 检查是否有读写权限 */
    boolean haveRWPerm();

    /** 机器的: 检查是否有读写权限 */
    void checkRWPermissions();


    /**
     * Presenter开始请求读写权限
     */
    void requestRWPermissions();

    /** M层准备:获取对应的数据 */
    void loadTotalAlbums(int requestCode);

    /** M层准备:获取对应的数据 */
    void albumCollectionInit(Bundle savedInstanceState);

    /** M层准备:释放资源，取消一些订阅 */
    void destroy();

    void onSaveInstanceState(Bundle outState);


    /** M层准备: 设置 items ，第一次设置数据的时候。 */
    void setAdapterItems(Items items);

    /** 重新加载相册文件 */
    void reLoadAlbumFiles();

    public List<Item> getGlobalAlbumList();
}
