package com.obtafen.actioncamera.widget.videoView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.dueeeke.videoplayer.player.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * VideoView that can keep a disk copy of a remote (http/https) video: with the cache enabled, a
 * remote URL already copied is played from the copy, otherwise it is played from the network
 * while a copy is written in the background for the next time. Local files are played as given.
 */
public class CacheVideoView extends VideoView {

    private static final String TAG = "CacheVideoView";
    private static final String CACHE_DIR = "video-cache";
    /**
     * Static, so every view shares one client and its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private boolean cacheEnabled = false;
    private Call cacheCall;

    public CacheVideoView(Context context) {
        super(context);
    }

    public CacheVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CacheVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes effect for the next setUrl.
     */
    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    @Override
    public void setUrl(String url) {
        // Local paths and null go straight to the player, and the cache is skipped.
        if (!cacheEnabled || url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            super.setUrl(url);
            return;
        }
        File cacheFile = cacheFileOf(url);
        // The copy gets its final name only once complete, so an existing file is always a whole
        // video.
        if (cacheFile.isFile()) {
            super.setUrl(cacheFile.getAbsolutePath());
            return;
        }
        // Playback streams while a second, separate request writes the copy.
        super.setUrl(url);
        startCaching(url, cacheFile);
    }

    /**
     * Also stops a copy still being written.
     */
    @Override
    public void release() {
        super.release();
        // Cancelling makes the copying thread fail, which deletes its .tmp file.
        if (cacheCall != null) {
            cacheCall.cancel();
            cacheCall = null;
        }
    }

    private File cacheFileOf(String url) {
        File dir = new File(getContext().getCacheDir(), CACHE_DIR);
        String name = url.substring(url.lastIndexOf('/') + 1);
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + name);
    }

    /**
     * Writes into a .tmp file that is renamed only once complete, so a partial copy is never
     * played.
     */
    private void startCaching(String url, File cacheFile) {
        // A view copies one URL at a time; a new remote URL stops the previous copy.
        if (cacheCall != null) {
            cacheCall.cancel();
        }
        final Call call = CLIENT.newCall(new Request.Builder().url(url).build());
        // The thread uses the local call, so replacing cacheCall later leaves this thread's
        // request unchanged.
        cacheCall = call;
        new Thread(() -> {
            File tmp = new File(cacheFile.getPath() + ".tmp");
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    return;
                }
                File dir = cacheFile.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    return;
                }
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[64 * 1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                // If the rename fails, the temp file is dropped and the next setUrl streams and
                // copies again.
                if (!tmp.renameTo(cacheFile)) {
                    tmp.delete();
                }
            } catch (Exception e) {
                Log.w(TAG, "caching " + url + " stopped: " + e.getMessage());
                tmp.delete();
            }
        }, "CacheVideoView-cache").start();
    }
}
