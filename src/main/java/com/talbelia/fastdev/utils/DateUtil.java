package com.talbelia.fastdev.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between millisecond times, dates and formatted strings.
 */
public class DateUtil {
    private DateUtil() {
    }

    /**
     * Formats a time in milliseconds with the given pattern.
     */
    public static String longToString(long timeMillis, String formatType) {
        // A new formatter on each call because SimpleDateFormat is not thread-safe; it uses the
        // default locale and time zone.
        return new SimpleDateFormat(formatType, Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * Milliseconds of the date, 0 for null.
     */
    public static long dateToLong(Date date) {
        return date == null ? 0 : date.getTime();
    }

    /**
     * Parses the text with the pattern; null when it does not match.
     */
    public static Date stringToDate(String strTime, String formatType) {
        try {
            // Lenient by default, so an out-of-range field rolls over instead of failing, and
            // parsing reads only a matching prefix of the text.
            return new SimpleDateFormat(formatType, Locale.getDefault()).parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
