// Stand-in for the Allwinner RP SDK's live-video view helper (not served): tells its listener when the
// camera's live stream starts (videoViewShow) and when the camera ends it (videoViewEnd, when the link
// drops). No frames are decoded or drawn here.
package com.rp.api;

import android.content.Context;

public class RPVideoViewHelper {
    public interface UNVideoViewListener {
        void videoViewShow();

        void videoViewShowing();

        void videoViewShotCutEnd();

        void videoViewEnd();
    }

    private final UNVideoViewListener listener;

    public RPVideoViewHelper(Context context, UNVideoViewListener listener) {
        this.listener = listener;
    }

    void onStreamStarted() {
        listener.videoViewShow();
    }

    void onStreamEnded() {
        listener.videoViewEnd();
    }
}
