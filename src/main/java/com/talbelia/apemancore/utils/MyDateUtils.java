package com.talbelia.apemancore.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing for camera time stamps.
 */
public class MyDateUtils {

    /**
     * Parses a camera time stamp "yyyyMMddHHmmss" in the phone's time zone to epoch milliseconds,
     * e.g. "20200309155221"; an unparsable value gives 0.
     */
    public static long getLongTime(String time) {
        if (time == null) {
            return 0;
        }
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps digit parsing independent of the phone's language.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        try {
            Date date = format.parse(time);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            // Failures are printed and turned into 0, so callers cannot tell an unparsable stamp
            // from the epoch itself.
            e.printStackTrace();
            return 0;
        }
    }
}
