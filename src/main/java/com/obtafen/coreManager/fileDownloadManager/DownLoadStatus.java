/*
 * Status codes 1 to 6, from pending to warning, that the download listener writes into update
 * events.
 */
package com.obtafen.coreManager.fileDownloadManager;

public @interface DownLoadStatus {

     int  DOWNLOAD_PENDING = 1;
     int  DOWNLOAD_PROGRESS = 2;
     int  DOWNLOAD_COMPLETED  = 3;
     int  DOWNLOAD_PAUSED = 4;
     int  DOWNLOAD_ERROR = 5;
     int DOWNLOAD_WARM = 6;

}
