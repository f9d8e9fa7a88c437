/*
 * Turns a millisecond timestamp into date text, with or without hour and minute; the other two
 * methods only pass through.
 */
package com.shuntong.a25175utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats a picker's timestamp: "yyyy-MM-dd HH:mm" with the time, "yyyy-MM-dd" without. */
public class TimeFormatUtils {

    public static String format(long timeMillis, boolean withTime) {
        String pattern = withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
        // A new formatter per call shares nothing between threads; the device's default time zone
        // applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }

    public static String formatTime(long timeMillis, boolean withTime) {
        return format(timeMillis, withTime);
    }

    public static String formatTimestamp(long timeMillis, boolean withTime) {
        return format(timeMillis, withTime);
    }
}
