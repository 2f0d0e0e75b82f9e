/*
 * Subclass of CacheVideoView that adds no behaviour; each of its three constructors passes its
 * arguments straight to the matching superclass constructor.
 */
package com.obtafen.actioncamera.widget.videoView;

import android.content.Context;
import android.util.AttributeSet;

public class RotateVideoViewCacheVideoView extends CacheVideoView {

    public RotateVideoViewCacheVideoView(Context context) {
        super(context);
    }

    public RotateVideoViewCacheVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateVideoViewCacheVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
