/*
 * Broadcasts filtered album lists to every registered callback: the code that filters calls
 * updateVideoList or updateImageList, and each callback, in registration order, receives the same
 * Items object. A lazily created holder instance is shared through getInstance, though the public
 * constructor can still create separate managers with their own lists.
 */
package com.obtafen.actioncamera.ui.localAlbum;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

/**
 * 专门处理过滤数据的管理类
 *
 */
public class LocalAlbumDataShareManager {
    /**
     * A plain list: adding the same callback twice makes it run twice, and remove drops one
     * occurrence.
     */
    private List<DataFilterCallback> dataFilterCallbackList;

    public LocalAlbumDataShareManager() {
        dataFilterCallbackList = new ArrayList<>();
    }

    private static class DataShareManagerHolder {
        static final LocalAlbumDataShareManager instance = new LocalAlbumDataShareManager();
    }

    public static LocalAlbumDataShareManager getInstance() {
        return DataShareManagerHolder.instance;
    }

    /** 添加一个过滤数据的回调 */
    public void addDataFilterCallback(DataFilterCallback dataFilterCallback) {
        dataFilterCallbackList.add(dataFilterCallback);
    }

    /** 删除一个过滤数据的回调 */
    public void removeDataFilterCallback(DataFilterCallback dataFilterCallback) {
        dataFilterCallbackList.remove(dataFilterCallback);
    }

    /**
     * 设置过滤的 Video列表
     *
     * @param filteredList 过滤的数组
     */
    public void updateVideoList(Items filteredList) {
        // Callbacks must not add or remove callbacks while this loop runs, as the ArrayList
        // iterator would throw ConcurrentModificationException.
        for (DataFilterCallback dataFilterCallback : dataFilterCallbackList) {
            dataFilterCallback.filterVideoListCallback(filteredList);
        }
    }

    /**
     * 设置过滤的 Image列表
     *
     * @param filteredList 过滤的数组
     */
    public void updateImageList(Items filteredList) {
        for (DataFilterCallback dataFilterCallback : dataFilterCallbackList) {
            dataFilterCallback.filterImageListCallback(filteredList);
        }
    }


    public interface DataFilterCallback {
        // video数据过滤回调函数。
        void filterVideoListCallback(Items filteredList);
        // image 数据过滤回调函数。
        void filterImageListCallback(Items filteredList);
    }

}
