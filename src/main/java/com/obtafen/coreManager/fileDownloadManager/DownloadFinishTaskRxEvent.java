/*
 * Event posted when a FileDownloader task completes, with the file name and whether it ends in
 * .JPG.
 */
package com.obtafen.coreManager.fileDownloadManager;

/**
 * 某个文件下载完成
 */
public class DownloadFinishTaskRxEvent {

    public DownloadFinishTaskRxEvent(String downloadFileName,boolean isImage) {
        fileName = downloadFileName;
        this.isImage = isImage;
    }

    public boolean isImage;
    public String fileName;
}
