package com.obtafen.actioncamera.rxEvents;

/**
 * Description: 通知：可以分享下载到本地的文件了
 */
public class NotifyUserShareDownloadFiles {
}
