// Stand-in for DKVideoPlayer (com.github.dueeeke:dkplayer, not served from Maven Central): the
// player's log helper.
package com.dueeeke.videoplayer.util;

import android.util.Log;

public final class L {
    private static final String TAG = "DKPlayer";

    private L() {
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
