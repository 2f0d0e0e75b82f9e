// Stand-in for DKVideoPlayer (com.github.dueeeke:dkplayer, not served from Maven Central): base of a
// control overlay placed over a VideoView; it is told every play state and screen mode change.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

public abstract class BaseVideoController extends FrameLayout {
    protected VideoView mMediaPlayer;

    public BaseVideoController(Context context) {
        super(context);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMediaPlayer(VideoView mediaPlayer) {
        this.mMediaPlayer = mediaPlayer;
    }

    /** VideoView.STATE_* */
    public void setPlayState(int playState) {
    }

    /** VideoView.PLAYER_* */
    public void setPlayerState(int playerState) {
    }

    /** True when the controller handled back itself. */
    public boolean onBackPressed() {
        return false;
    }
}
