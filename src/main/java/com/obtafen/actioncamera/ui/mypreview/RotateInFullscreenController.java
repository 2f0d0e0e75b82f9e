package com.obtafen.actioncamera.ui.mypreview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * Player controller that turns the screen to fit the video while in full screen: landscape unless
 * the video is known to be portrait, and back to the previous orientation when full screen ends.
 * A tap on the video pauses or resumes it.
 */
public class RotateInFullscreenController extends BaseVideoController {

    private final Activity activity;
    private boolean fullScreen = false;
    private int orientationBeforeFullScreen = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public RotateInFullscreenController(Context context) {
        super(context);
        // Null when no Activity is among the wrapped contexts; rotation is then skipped but taps
        // still work.
        activity = findActivity(context);
        setOnClickListener(v -> {
            // A tap before a player is attached does nothing.
            if (mMediaPlayer == null) return;
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            } else {
                mMediaPlayer.resume();
            }
        });
    }

    @Override
    public void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
        if (activity == null) return;
        if (playerState == VideoView.PLAYER_FULL_SCREEN) {
            // Only the first full-screen state saves the orientation; later ones would save the
            // one set here and never restore.
            if (!fullScreen) {
                orientationBeforeFullScreen = activity.getRequestedOrientation();
                fullScreen = true;
            }
            rotateToVideo();
        } else if (playerState == VideoView.PLAYER_NORMAL && fullScreen) {
            fullScreen = false;
            activity.setRequestedOrientation(orientationBeforeFullScreen);
        }
    }

    /**
     * The size of a video is known once it is prepared, so the orientation is chosen again then.
     */
    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        if (playState == VideoView.STATE_PREPARED && fullScreen && activity != null) {
            rotateToVideo();
        }
    }

    private void rotateToVideo() {
        // An unknown size gives {0, 0} and a square video counts as wide, both landscape; {1080,
        // 1920} turns portrait.
        int[] size = mMediaPlayer != null ? mMediaPlayer.getVideoSize() : new int[]{0, 0};
        boolean portraitVideo = size[1] > size[0];
        activity.setRequestedOrientation(portraitVideo
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
