package com.obtafen.coreManager.fileDownloadManager;

/**
 * 清空了所有下载任务
 */
public class ClearAllDownloadTaskRxEvent {

}
