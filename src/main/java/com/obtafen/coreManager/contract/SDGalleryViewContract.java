/*
 * MVP contract for the SD card gallery. The model loads file info either by screen count or by a
 * file limit and start index with a LoadCallback, derives a StartEndModel from a reload index and
 * queries the file count. The view renders video, image or mixed lists, each with a clear flag,
 * and reports load start, failure, the end of a load-more and a missing album.
 */
package com.obtafen.coreManager.contract;

import com.obtafen.coreManager.callback.LoadCallback;
import com.obtafen.coreManager.dataModel.FileInfoBean;
import com.obtafen.coreManager.dataModel.StartEndModel;
import com.talbelia.fastdev.mvp.IContractView;
import com.talbelia.fastdev.mvp.IModel;

import java.util.List;

public interface SDGalleryViewContract {

    interface View extends IContractView {

        void renderVideoFileList(List<FileInfoBean> files, boolean clear);
        void renderImageFileList(List<FileInfoBean> files, boolean clear);
        void renderMultFileList(List<FileInfoBean> files, boolean clear);

        void startLoadFileList();
        void loadFailed();
        void loadmoreEnd(boolean clear);

        void notFoundAblum();
    }

    interface Model extends IModel {
        /**
         * Overload driven by a screen count and a multi flag, while the other overload is driven
         * by an explicit limit and start index.
         */
        void getMultFilesInfo(boolean isMult, int screenNumbers, boolean clearList);
        void getMultFilesInfo(int fileLimit, int startIndex, boolean clearList, LoadCallback loadCallback);
        StartEndModel getLoadStartEndIndexs(int reloadIndex);
        void getSDFilesCount();
    }

}
