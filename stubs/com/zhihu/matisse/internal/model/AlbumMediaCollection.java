// Stand-in for Matisse (com.zhihu.matisse, not served from Maven Central): loads one album's media
// from MediaStore (see AlbumMediaLoader) and hands the cursor to the callbacks on the main thread.
package com.zhihu.matisse.internal.model;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.loader.AlbumMediaLoader;

public class AlbumMediaCollection {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FragmentActivity activity;
    private AlbumMediaCallbacks callbacks;
    private Runnable pending;

    public void onCreate(FragmentActivity activity, AlbumMediaCallbacks callbacks) {
        this.activity = activity;
        this.callbacks = callbacks;
    }

    /** Queries on the next main-loop turn, as a loader would deliver after the call returns. */
    public void load(final Album album, final boolean enableCapture) {
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        pending = () -> {
            pending = null;
            if (activity == null || callbacks == null) {
                return;
            }
            Cursor cursor = AlbumMediaLoader.load(activity, album, enableCapture);
            callbacks.onAlbumMediaLoad(cursor);
        };
        handler.post(pending);
    }

    public void reload(Album album, boolean enableCapture) {
        // This does the same as load. In Matisse, load reuses an existing loader and reload
        // restarts it.
        load(album, enableCapture);
    }

    /** Drops any pending load; the callbacks get onAlbumMediaReset and nothing after it. */
    public void onDestroy() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
        if (callbacks != null) {
            callbacks.onAlbumMediaReset();
        }
        callbacks = null;
        activity = null;
    }

    public interface AlbumMediaCallbacks {
        void onAlbumMediaLoad(Cursor cursor);

        void onAlbumMediaReset();
    }
}
