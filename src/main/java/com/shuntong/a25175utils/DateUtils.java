package com.shuntong.a25175utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date and time as the screens send and show them, and the small date sums of the
 * range filters. Dates are "yyyy-MM-dd", times "yyyy-MM-dd HH:mm" or "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    // ---- today with chosen separators: year + sep1 + month + sep2 + day + sep3 ----------------

    public static String getCurrentDate(String yearSep, String monthSep, String daySep) {
        Calendar c = Calendar.getInstance();
        return String.format(Locale.ROOT, "%04d%s%02d%s%02d%s", c.get(Calendar.YEAR), yearSep,
                c.get(Calendar.MONTH) + 1, monthSep, c.get(Calendar.DAY_OF_MONTH), daySep);
    }

    public static String getToday(String yearSep, String monthSep, String daySep) {
        return getCurrentDate(yearSep, monthSep, daySep);
    }

    public static String format(String yearSep, String monthSep, String daySep) {
        return getCurrentDate(yearSep, monthSep, daySep);
    }

    public static String formatDate(String yearSep, String monthSep, String daySep) {
        return getCurrentDate(yearSep, monthSep, daySep);
    }

    public static String formatToday(String yearSep, String monthSep, String daySep) {
        return getCurrentDate(yearSep, monthSep, daySep);
    }

    // ---- today, "yyyy-MM-dd" ------------------------------------------------------------------

    public static String getCurrentDate() {
        return now("yyyy-MM-dd");
    }

    public static String getToday() { return getCurrentDate(); }

    public static String today() { return getCurrentDate(); }

    public static String getNowDate() { return getCurrentDate(); }

    // ---- now, "yyyy-MM-dd HH:mm" (the pickers' format) ----------------------------------------

    public static String getCurrentDateTime() {
        return now("yyyy-MM-dd HH:mm");
    }

    public static String now() { return getCurrentDateTime(); }

    public static String getNow() { return getCurrentDateTime(); }

    // ---- now with seconds, "yyyy-MM-dd HH:mm:ss" ----------------------------------------------

    public static String getCurrentTime() {
        return now("yyyy-MM-dd HH:mm:ss");
    }

    public static String getNowTime() { return getCurrentTime(); }

    // ---- year and month ---------------------------------------------------------------------

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentYear() { return getYear(); }

    public static int currentYear() { return getYear(); }

    /** The month as two digits, "01" to "12". */
    public static String getMonth() {
        return String.format(Locale.ROOT, "%02d", Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    public static String getCurrentMonth() { return getMonth(); }

    public static String currentMonth() { return getMonth(); }

    // ---- date sums ----------------------------------------------------------------------------

    /** The last day of the month (1 to 12) as "yyyy-MM-dd", e.g. 2024, 2 gives "2024-02-29". */
    public static String daysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return String.format(Locale.ROOT, "%04d-%02d-%02d", year, month,
                c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** The day after a "yyyy-MM-dd" date, in the same form. */
    public static String getNextDay(String date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(date));
            c.add(Calendar.DAY_OF_MONTH, 1);
            return f.format(c.getTime());
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }

    /** Whether a shift from start to end ("HH:mm") ends on the next day, e.g. 20:00 to 06:00. */
    public static boolean crossesMidnight(String startTime, String endTime) {
        return minutes(endTime) < minutes(startTime);
    }

    private static int minutes(String time) {
        String[] parts = time.trim().split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }
}
