// Stand-in for Matisse (com.zhihu.matisse, not served from Maven Central): the camera-capture
// helper; holds where captured photos would go.
package com.zhihu.matisse.internal.utils;

import android.app.Activity;

import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.lang.ref.WeakReference;

public class MediaStoreCompat {
    private final WeakReference<Activity> context;
    private CaptureStrategy captureStrategy;

    public MediaStoreCompat(Activity activity) {
        this.context = new WeakReference<>(activity);
    }

    public void setCaptureStrategy(CaptureStrategy strategy) {
        this.captureStrategy = strategy;
    }
}
