/*
 * Callback for actions on a download row: resume, delete or pause. Each action receives the
 * download id, its possibly null task model and the row position.
 */
package com.obtafen.coreManager.callback

import com.obtafen.coreManager.fileDownloadManager.DownloadTasksManagerModel

/**
 * description : 下载操作监听回调
 */
interface DownLoadActionListener {
    fun resumeDownload(downloadID: Int, downloadModel: DownloadTasksManagerModel?,position:Int)

    fun deleteDownload(downloadID: Int, downloadModel: DownloadTasksManagerModel?,position:Int)

    fun pauseDownload(downloadID: Int, downloadModel: DownloadTasksManagerModel?,position:Int)

}
