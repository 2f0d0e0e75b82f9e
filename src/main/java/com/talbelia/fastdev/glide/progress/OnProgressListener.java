/*
 * Callback reporting completion, percentage, and bytes read out of total bytes.
 */
package com.talbelia.fastdev.glide.progress;

public interface OnProgressListener {
    void onProgress(boolean isComplete, int percentage, long bytesRead, long totalBytes);
}
