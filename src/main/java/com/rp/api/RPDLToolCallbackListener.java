/*
 * Callbacks keyed by file path, one for each download event: start, speed, progress, success,
 * cancel and failure.
 */
package com.rp.api;

/**
 * 下载状态回调
 *
 */
public interface RPDLToolCallbackListener {
	public void downloadStartRtn(String filePath);
	public void downloadSpeedRtn(String filePath, long speed);
	public void downloadProgressRtn(String filePath, float progress);
	public void downloadSuccessRtn(String filePath);
	public void downloadCancelRtn(String filePath);
	public void downloadFailRtn(String filePath);
}
