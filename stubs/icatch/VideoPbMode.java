// Stand-in for the iCatch sample app (not served): the video player's states.
package icatch;

public enum VideoPbMode {
    MODE_VIDEO_IDLE,
    MODE_VIDEO_PLAY,
    MODE_VIDEO_PAUSE
}
