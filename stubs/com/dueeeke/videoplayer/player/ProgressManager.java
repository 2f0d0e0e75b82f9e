// Stand-in for DKVideoPlayer (com.github.dueeeke:dkplayer, not served from Maven Central): where a
// VideoView would keep the playback position of each URL (the stand-in VideoView plays nothing, so
// it keeps none).
package com.dueeeke.videoplayer.player;

public abstract class ProgressManager {
    public abstract void saveProgress(String url, long progress);

    public abstract long getSavedProgress(String url);
}
