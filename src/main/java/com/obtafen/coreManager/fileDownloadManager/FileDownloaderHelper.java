package com.obtafen.coreManager.fileDownloadManager;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;

/**
 * Sets up FileDownloader (used by DownloadTasksManager for camera files) once, at application
 * start, with 15 s connect / read timeouts.
 */
public class FileDownloaderHelper {

    private static final int TIMEOUT_MILLIS = 15_000;

    public static void initFileDownloader(Application application) {
        FileDownloader.setupOnApplicationOnCreate(application)
                .connectionCreator(new FileDownloadUrlConnection.Creator(
                        new FileDownloadUrlConnection.Configuration()
                                .connectTimeout(TIMEOUT_MILLIS)
                                .readTimeout(TIMEOUT_MILLIS)))
                .commit();
    }
}
