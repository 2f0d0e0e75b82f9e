package com.obtafen.actioncamera.widget.videoView;

import android.util.LruCache;

import com.dueeeke.videoplayer.player.ProgressManager;

/**
 * Keeps the playback position of the last 100 videos in memory for the life of the process, so a
 * video opened again continues where it was paused or closed.
 */
public class ProgressManagerImpl extends ProgressManager {

    /**
     * Static and in memory: shared by all players and lost when the process ends. LruCache counts
     * entries here, so 100 means 100 URLs.
     */
    private static final LruCache<String, Long> PROGRESS = new LruCache<>(100);

    @Override
    public void saveProgress(String url, long progress) {
        if (url == null) return;
        // A position of 0 or less clears the entry, so the next open starts at 0.
        if (progress <= 0) {
            PROGRESS.remove(url);
            return;
        }
        PROGRESS.put(url, progress);
    }

    @Override
    public long getSavedProgress(String url) {
        if (url == null) return 0;
        Long progress = PROGRESS.get(url);
        return progress == null ? 0 : progress;
    }
}
