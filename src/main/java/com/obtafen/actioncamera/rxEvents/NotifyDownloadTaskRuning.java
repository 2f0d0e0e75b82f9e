package com.obtafen.actioncamera.rxEvents;

/**
 * Description: 相册的某张文件加入下载队列
 */
public class NotifyDownloadTaskRuning{
}
