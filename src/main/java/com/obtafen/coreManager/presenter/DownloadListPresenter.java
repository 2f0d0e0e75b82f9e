/*
 * Presenter that asks the download task singleton for its stored tasks and hands the answer to its
 * view, either as a "nothing found" signal or as the list of unfinished tasks. Nothing happens
 * until loadDownloadList is called, because start is empty.
 */
package com.obtafen.coreManager.presenter;

import com.obtafen.coreManager.contract.DownloadListViewContract;
import com.obtafen.coreManager.devicemanager.DevManager;
import com.obtafen.coreManager.devicemanager.IDevManager;
import com.obtafen.coreManager.fileDownloadManager.DownloadTasksManager;
import com.obtafen.coreManager.fileDownloadManager.DownloadTasksManagerModel;
import com.talbelia.fastdev.mvp.BasePresenter;

import java.util.List;

public class DownloadListPresenter extends BasePresenter<DownloadListViewContract.Model, DownloadListViewContract.View> implements DownloadListViewContract.Model {
    private String TAG = "DownloadListPresenter";
    private DownloadTasksManager downloadTasksManager;
    /**
     * Taken from the DevManager singleton when the presenter is built, and left protected so
     * subclasses can reach it.
     */
    protected IDevManager devmanager = DevManager.getInstance();

    public DownloadListPresenter(DownloadListViewContract.View view) {
        super(view);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadDownloadList() {
        // The manager is fetched again on every load and kept in the field.
        downloadTasksManager = DownloadTasksManager.getInstance();
        downloadTasksManager.queryTaskCounts(new DownloadTasksManager.GetTaskSizeCallback() {
            @Override
            public void notFoundDownloadList() {
                //1.无历史下载列表
                mContractView.notFoundDownloadList();
            }

            @Override
            public void callbackDownLoadList(int unfinishedTaskSize, List<DownloadTasksManagerModel> unfinishedTasks) {
                // Only the task list goes to the view; the count argument is not passed on.
                mContractView.renderDownloadList(unfinishedTasks);

            }

        });

    }
}
