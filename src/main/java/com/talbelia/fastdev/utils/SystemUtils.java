/*
 * Looks for a process with a given name among the running processes ActivityManager reports,
 * returning false when the service or its list is missing.
 */
package com.talbelia.fastdev.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Process queries.
 */
public class SystemUtils {
    private SystemUtils() {
    }

    /**
     * True when a running process carries the given package (process) name.
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Exact match on the whole process name, so a process named with a suffix after the
            // package does not count, and a null packageName never matches.
            if (info.processName != null && info.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
