/*
 * Reports loading progress as an int for the given view, with a separate call when loading
 * finishes.
 */
package com.talbelia.apemancore.listener;

import android.view.View;

/**
 * 忽略加载进度的progressListener
 */
public interface OnOriginProgressListener {
    void progress( View view, int progress);
    void finish( View view);
}
