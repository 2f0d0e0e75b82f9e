// Stand-in for DKVideoPlayer (com.github.dueeeke:dkplayer, not served from Maven Central): a video
// view that decodes nothing. It takes the URL, checks on a worker thread that the source can be
// reached (local file exists; http(s) answers below 400; rtsp/rtmp/tcp-like hosts accept a TCP
// connection), draws a solid frame, and reports its states to the listeners and controller:
// PREPARING -> PREPARED -> PLAYING, PAUSED, PLAYBACK_COMPLETED (after the file's duration, when
// known), ERROR for a source that cannot be reached.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class VideoView extends FrameLayout {
    private static final String TAG = "VideoView";
    private static final int CONNECT_TIMEOUT_MS = 5000;

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnVideoViewStateChangeListener> listeners = new ArrayList<>();
    private final View renderView;

    private String url;
    private PlayerFactory playerFactory;
    private ProgressManager progressManager;
    private BaseVideoController controller;
    private boolean enableMediaCodec;
    private boolean autoRotate;
    private boolean rtspOptions;
    private int screenScale;
    private float speed = 1f;

    private int playState = STATE_IDLE;
    private int playerState = PLAYER_NORMAL;
    private boolean pauseRequested;
    /** Bumped whenever a preparation must be forgotten (release, new prepare). */
    private int session;
    private int videoWidth;
    private int videoHeight;
    private long duration;
    private long position;
    private long playingSince;

    private final Runnable completion = () -> {
        position = duration;
        setPlayState(STATE_PLAYBACK_COMPLETED);
    };

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        renderView = new View(context);
        renderView.setBackgroundColor(Color.BLACK);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPlayerFactory(PlayerFactory playerFactory) {
        this.playerFactory = playerFactory;
    }

    public void setEnableMediaCodec(boolean enable) {
        this.enableMediaCodec = enable;
    }

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    /** Marks the source as an RTSP live stream (low-latency, TCP transport). */
    public void setSurportRtspOptions() {
        this.rtspOptions = true;
    }

    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
        requestLayout();
    }

    public void setVideoViewBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setSpeed(float speed) {
        if (playState == STATE_PLAYING) {
            position = currentPosition();
            playingSince = SystemClock.uptimeMillis();
            this.speed = speed;
            scheduleCompletion();
        } else {
            this.speed = speed;
        }
    }

    public void setProgressManager(ProgressManager progressManager) {
        this.progressManager = progressManager;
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

    /** Prepares the URL when idle/failed/finished, otherwise plays on from where it paused. */
    public void start() {
        switch (playState) {
            case STATE_IDLE:
            case STATE_ERROR:
            case STATE_PLAYBACK_COMPLETED:
                pauseRequested = false;
                prepare();
                break;
            case STATE_PREPARING:
                pauseRequested = false;
                break;
            case STATE_PREPARED:
            case STATE_PAUSED:
                startPlaying();
                break;
            default:
                break;
        }
    }

    public void pause() {
        if (playState == STATE_PREPARING) {
            pauseRequested = true;
        } else if (playState == STATE_PLAYING) {
            position = currentPosition();
            mainHandler.removeCallbacks(completion);
            saveProgress();
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (playState == STATE_PAUSED) {
            startPlaying();
        } else if (playState == STATE_PREPARING) {
            pauseRequested = false;
        }
    }

    /** Starts over; from the beginning when resetPosition, else from the saved position. */
    public void replay(boolean resetPosition) {
        if (resetPosition) {
            position = 0;
            if (progressManager != null && url != null) {
                progressManager.saveProgress(url, 0);
            }
        }
        stopPlayback();
        start();
    }

    public void stopPlayback() {
        release();
    }

    /** Forgets the source's preparation and playback, and goes back to idle. */
    public void release() {
        if (playState == STATE_PLAYING) {
            position = currentPosition();
        }
        if (playState != STATE_IDLE) {
            saveProgress();
        }
        session++;
        mainHandler.removeCallbacks(completion);
        removeView(renderView);
        videoWidth = 0;
        videoHeight = 0;
        duration = 0;
        position = 0;
        if (playState != STATE_IDLE) {
            setPlayState(STATE_IDLE);
        }
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    /** {width, height} of the source, 0 when unknown (live streams). */
    public int[] getVideoSize() {
        return new int[]{videoWidth, videoHeight};
    }

    public void startFullScreen() {
        if (playerState != PLAYER_FULL_SCREEN) {
            setPlayerState(PLAYER_FULL_SCREEN);
        }
    }

    public void stopFullScreen() {
        if (playerState == PLAYER_FULL_SCREEN) {
            setPlayerState(PLAYER_NORMAL);
        }
    }

    public boolean isFullScreen() {
        return playerState == PLAYER_FULL_SCREEN;
    }

    /** True when back was used here: by the controller, or to leave full screen. */
    public boolean onBackPressed() {
        if (controller != null && controller.onBackPressed()) {
            return true;
        }
        if (isFullScreen()) {
            stopFullScreen();
            return true;
        }
        return false;
    }

    private void prepare() {
        final int mySession = ++session;
        mainHandler.removeCallbacks(completion);
        if (TextUtils.isEmpty(url)) {
            setPlayState(STATE_ERROR);
            return;
        }
        setPlayState(STATE_PREPARING);
        final String source = url;
        final Context context = getContext().getApplicationContext();
        Log.i(TAG, "prepare " + source + " (" + (playerFactory != null ? playerFactory.getName() : "default")
                + (enableMediaCodec ? ", MediaCodec" : "") + (rtspOptions ? ", rtsp" : "") + ")");
        new Thread(() -> {
            final boolean reachable = isReachable(source);
            final long[] info = reachable ? readFileInfo(source) : new long[3];
            mainHandler.post(() -> {
                if (mySession != session) {
                    return;
                }
                if (!reachable) {
                    Log.w(TAG, "cannot reach " + source);
                    setPlayState(STATE_ERROR);
                    return;
                }
                videoWidth = (int) info[0];
                videoHeight = (int) info[1];
                duration = info[2];
                position = progressManager != null ? Math.max(0, progressManager.getSavedProgress(source)) : 0;
                if (duration > 0 && position >= duration) {
                    position = 0;
                }
                if (renderView.getParent() == null) {
                    addView(renderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
                setPlayState(STATE_PREPARED);
                if (mySession == session && playState == STATE_PREPARED && !pauseRequested) {
                    startPlaying();
                }
            });
        }, "VideoView-prepare").start();
    }

    private void startPlaying() {
        playingSince = SystemClock.uptimeMillis();
        setPlayState(STATE_PLAYING);
        scheduleCompletion();
    }

    private void scheduleCompletion() {
        mainHandler.removeCallbacks(completion);
        if (duration > 0) {
            long remaining = (long) ((duration - position) / Math.max(speed, 0.01f));
            mainHandler.postDelayed(completion, Math.max(0, remaining));
        }
    }

    private long currentPosition() {
        long played = (long) ((SystemClock.uptimeMillis() - playingSince) * speed);
        long pos = position + played;
        return duration > 0 ? Math.min(pos, duration) : pos;
    }

    private void saveProgress() {
        if (progressManager != null && url != null && playState != STATE_PLAYBACK_COMPLETED) {
            progressManager.saveProgress(url, position);
        }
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

    private static boolean isReachable(String source) {
        Uri uri = Uri.parse(source);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        try {
            switch (scheme) {
                case "":
                case "file":
                    return new File(scheme.isEmpty() ? source : uri.getPath()).isFile();
                case "http":
                case "https": {
                    HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
                    connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                    connection.setReadTimeout(CONNECT_TIMEOUT_MS);
                    connection.setRequestProperty("Range", "bytes=0-0");
                    try {
                        return connection.getResponseCode() < 400;
                    } finally {
                        connection.disconnect();
                    }
                }
                default: {
                    if (uri.getHost() == null) {
                        return true;
                    }
                    int port = uri.getPort();
                    if (port < 0) {
                        port = "rtmp".equals(scheme) ? 1935 : 554;
                    }
                    try (Socket socket = new Socket()) {
                        socket.connect(new InetSocketAddress(uri.getHost(), port), CONNECT_TIMEOUT_MS);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    /** {width, height, duration ms} of a local file, zeros when unknown. */
    private static long[] readFileInfo(String source) {
        long[] info = new long[3];
        Uri uri = Uri.parse(source);
        if (uri.getScheme() != null && !"file".equalsIgnoreCase(uri.getScheme())) {
            return info;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri.getScheme() == null ? source : uri.getPath());
            info[0] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info[1] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            info[2] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException ignored) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return info;
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
