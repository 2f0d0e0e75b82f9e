package com.obtafen.actioncamera.ui.localAlbum;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches a media table of the system album and tells its listener when the content changed.
 */
public class PhotoAlbumContentObserver extends ContentObserver {

    public interface OnChangeListener {
        void onChange();
    }

    private OnChangeListener onChangeListener;

    /**
     * onChange runs on this handler's thread; a null handler delivers it on a binder thread.
     */
    public PhotoAlbumContentObserver(Handler handler) {
        super(handler);
    }

    /**
     * Null stops the reports.
     */
    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // A change that comes with no listener set is dropped, not kept for later.
        if (onChangeListener != null) {
            onChangeListener.onChange();
        }
    }
}
