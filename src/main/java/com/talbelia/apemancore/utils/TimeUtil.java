package com.talbelia.apemancore.utils;

import java.util.Locale;

/**
 * Formats durations for the album lists and the recording timer.
 */
public class TimeUtil {

    /**
     * Formats a duration given in whole seconds: "mm:ss" below one hour, "HH:mm:ss" from one hour
     * on; for example 65 gives "01:05" and 3725 gives "01:02:05". Negative values count as 0.
     */
    public static String time2String(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        // Minutes come from the remainder after whole hours, so they stay within 0–59. Hours are
        // not capped, so 360000 seconds prints "100:00:00".
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
