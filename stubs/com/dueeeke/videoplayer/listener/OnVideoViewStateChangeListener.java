// Stand-in for DKVideoPlayer (com.github.dueeeke:dkplayer, not served from Maven Central): told of
// the VideoView's play state (VideoView.STATE_*) and screen mode (VideoView.PLAYER_*).
package com.dueeeke.videoplayer.listener;

public interface OnVideoViewStateChangeListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
