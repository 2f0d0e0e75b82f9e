package com.talbelia.apemancore.listener;

/**
 * 加载进度回调
 */
public interface OnProgressListener {

    /**
     * onProgress
     * @param url 链接
     * @param isComplete 是否加载完成
     * @param percentage 加载百分比 （小于100）
     * @param bytesRead 加载大小
     * @param totalBytes 总大小
     */
    void onProgress(String url, boolean isComplete, int percentage, long bytesRead, long totalBytes);
}
