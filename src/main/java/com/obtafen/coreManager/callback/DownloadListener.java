/*
 * Download lifecycle: start, integer progress, failure, or finish with the downloaded file's path.
 */
package com.obtafen.coreManager.callback;

public interface DownloadListener {

    void onStart();
    void onProgress(int progress);
    void onFailure();
    void onFinish(String downloadPath);
}
