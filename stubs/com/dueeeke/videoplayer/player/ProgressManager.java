// Stand-in for DKVideoPlayer (com.github.dueeeke:dkplayer, not served from Maven Central): where a
// VideoView keeps the playback position of each URL (saved on pause/release, read on prepare).
package com.dueeeke.videoplayer.player;

public abstract class ProgressManager {
    public abstract void saveProgress(String url, long progress);

    public abstract long getSavedProgress(String url);
}
