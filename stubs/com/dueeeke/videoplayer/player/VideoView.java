// Stand-in for DKVideoPlayer (com.github.dueeeke:dkplayer, not served from Maven Central): a renderer,
// here a plain black view that decodes nothing. It reports its states to the listeners and the
// controller as the player would: start() goes PREPARING -> PREPARED -> PLAYING, then PAUSED and
// back, release() to IDLE; and the screen mode, normal or full screen.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;
import java.util.List;

public class VideoView extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    private final List<OnVideoViewStateChangeListener> listeners = new ArrayList<>();
    private BaseVideoController controller;
    private int playState = STATE_IDLE;
    private int playerState = PLAYER_NORMAL;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    // The source and the decoder's options: nothing here decodes, so they are not kept.

    public void setUrl(String url) {
    }

    public void setPlayerFactory(PlayerFactory playerFactory) {
    }

    public void setEnableMediaCodec(boolean enable) {
    }

    public void setAutoRotate(boolean autoRotate) {
    }

    public void setSurportRtspOptions() {
    }

    public void setScreenScale(int screenScale) {
    }

    public void setSpeed(float speed) {
    }

    public void setProgressManager(ProgressManager progressManager) {
    }

    public void setVideoViewBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setVideoController(BaseVideoController videoController) {
        if (controller != null) {
            removeView(controller);
        }
        controller = videoController;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setPlayerState(playerState);
            controller.setPlayState(playState);
        }
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.add(listener);
    }

    /** Prepares and plays when idle, plays on when paused. */
    public void start() {
        // Steps through PREPARING and PREPARED to PLAYING at once; the real player reaches
        // PREPARED only after an asynchronous prepare.
        if (playState == STATE_IDLE) {
            setPlayState(STATE_PREPARING);
            setPlayState(STATE_PREPARED);
            setPlayState(STATE_PLAYING);
        } else if (playState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (playState == STATE_PLAYING) {
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (playState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
        }
    }

    /**
     * resetPosition is ignored; the real player starts from zero only when it is true.
     */
    public void replay(boolean resetPosition) {
        release();
        start();
    }

    public void stopPlayback() {
        release();
    }

    public void release() {
        if (playState != STATE_IDLE) {
            setPlayState(STATE_IDLE);
        }
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    /** {width, height} of the source: unknown (0) to a renderer that decodes nothing. */
    public int[] getVideoSize() {
        return new int[]{0, 0};
    }

    /**
     * Only reports the mode; the real VideoView also moves into a full-screen window.
     */
    public void startFullScreen() {
        if (playerState != PLAYER_FULL_SCREEN) {
            setPlayerState(PLAYER_FULL_SCREEN);
        }
    }

    /** True when back was used here: by the controller, or to leave full screen. */
    public boolean onBackPressed() {
        if (controller != null && controller.onBackPressed()) {
            return true;
        }
        if (playerState == PLAYER_FULL_SCREEN) {
            setPlayerState(PLAYER_NORMAL);
            return true;
        }
        return false;
    }

    private void setPlayState(int state) {
        playState = state;
        if (controller != null) {
            controller.setPlayState(state);
        }
        for (OnVideoViewStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStateChanged(state);
        }
    }

    private void setPlayerState(int state) {
        playerState = state;
        if (controller != null) {
            controller.setPlayerState(state);
        }
        for (OnVideoViewStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(state);
        }
    }
}
