// Stand-in for Matisse (com.zhihu.matisse, not served from Maven Central): loads the album list
// from MediaStore (see AlbumLoader) and hands the cursor to the callbacks on the main thread.
package com.zhihu.matisse.internal.model;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.zhihu.matisse.internal.loader.AlbumLoader;

public class AlbumCollection {
    private static final String STATE_CURRENT_SELECTION = "state_current_selection";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private FragmentActivity activity;
    private AlbumCallbacks callbacks;
    private int currentSelection;
    /**
     * The query runs on the main thread here. Matisse loads through a LoaderManager off it.
     */
    private final Runnable loadTask = () -> {
        if (activity == null || callbacks == null) {
            return;
        }
        Cursor cursor = AlbumLoader.load(activity);
        callbacks.onAlbumLoad(cursor);
    };

    public void onCreate(FragmentActivity activity, AlbumCallbacks callbacks) {
        this.activity = activity;
        this.callbacks = callbacks;
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        currentSelection = savedInstanceState.getInt(STATE_CURRENT_SELECTION);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_CURRENT_SELECTION, currentSelection);
    }

    /** Queries on the next main-loop turn, as a loader would deliver after the call returns. */
    public void loadAlbums() {
        handler.removeCallbacks(loadTask);
        handler.post(loadTask);
    }

    /** Drops any pending load; the callbacks get onAlbumReset and nothing after it. */
    public void onDestroy() {
        handler.removeCallbacks(loadTask);
        if (callbacks != null) {
            callbacks.onAlbumReset();
        }
        callbacks = null;
        activity = null;
    }

    public interface AlbumCallbacks {
        void onAlbumLoad(Cursor cursor);

        void onAlbumReset();
    }
}
