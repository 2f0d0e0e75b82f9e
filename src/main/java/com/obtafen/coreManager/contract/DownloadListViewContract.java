/*
 * MVP contract for the download list: the model loads the list, and the view either renders
 * DownloadTasksManagerModel entries or reports that none were found.
 */
package com.obtafen.coreManager.contract;

import com.obtafen.coreManager.fileDownloadManager.DownloadTasksManagerModel;
import com.talbelia.fastdev.mvp.IContractView;
import com.talbelia.fastdev.mvp.IModel;

import java.util.List;

public interface DownloadListViewContract {

    interface View extends IContractView {

        void renderDownloadList(List<DownloadTasksManagerModel> files);
        void notFoundDownloadList();
    }

    interface Model extends IModel {
        void loadDownloadList();
    }
}
