// Stand-in for the iCatch camera SDK's native logger (not served): writes to logcat.
package com.evsalor.control.core;

import android.util.Log;

public class CoreLogger {
    public static void logI(String tag, String msg) {
        Log.i(tag, msg);
    }
}
