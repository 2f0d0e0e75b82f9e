/*
 * Mutable event that carries one download's URL, byte counts, percent, speed, status, file info
 * and error to RxBus subscribers. A download listener fills and reposts one instance for every
 * callback of its task. Fields that a callback doesn't set keep their earlier values.
 */
package com.obtafen.coreManager.fileDownloadManager;

import com.obtafen.coreManager.dataModel.FileInfoBean;

public class DownLoadUpdateRxEvent {
    String   downloadUrl;
    int      soFarBytes;
    int    totalBytes;
    /**
     * Whole percent set only in the progress callback. For example, 512 of 2048 bytes gives 25.
     */
    int formatPercent;
    int  speed;
    /**
     * One of the DownLoadStatus codes, written as a literal by the listener.
     */
    int downLoadStatu;
    FileInfoBean downLoad_fileInfoBean;
    /**
     * Set only by the error callback. After an error it stays on the reused instance.
     */
    Throwable    download_Throwable;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getSoFarBytes() {
        return soFarBytes;
    }

    public void setSoFarBytes(int soFarBytes) {
        this.soFarBytes = soFarBytes;
    }

    public int getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(int totalBytes) {
        this.totalBytes = totalBytes;
    }

    public int getFormatPercent() {
        return formatPercent;
    }

    public void setFormatPercent(int formatPercent) {
        this.formatPercent = formatPercent;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }



    public int getDownLoadStatu() {
        return downLoadStatu;
    }

    public void setDownLoadStatu(int downLoadStatu) {
        this.downLoadStatu = downLoadStatu;
    }

    public FileInfoBean getDownLoad_fileInfoBean() {
        return downLoad_fileInfoBean;
    }

    public void setDownLoad_fileInfoBean(FileInfoBean downLoad_fileInfoBean) {
        this.downLoad_fileInfoBean = downLoad_fileInfoBean;
    }

    public Throwable getDownload_Throwable() {
        return download_Throwable;
    }

    public void setDownload_Throwable(Throwable download_Throwable) {
        this.download_Throwable = download_Throwable;
    }
}
