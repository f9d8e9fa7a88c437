/*
 * Holds five NumberPicker wheels and the two bounds parsed from the begin and end strings. setTime
 * clamps a Calendar into the bounds and loads every wheel. Each wheel move and each setter runs
 * refresh, which narrows month, day, hour and minute from the top down while the wheels sit on a
 * bound, and also sets which wheels are visible. getTime reads the wheels back into a Calendar. A
 * listener, if one is set, hears each user move after refresh has run.
 */
package com.shuntong.a25175utils;

import android.view.View;
import android.widget.NumberPicker;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The year, month, day, hour and minute wheels shared by the pickers, kept inside a begin and
 * an end time: each wheel's range narrows at the bounds, and days follow the month's length.
 */
class DateWheels {

    interface OnChangeListener {
        void onChange();
    }

    private final NumberPicker year, month, day, hour, minute;
    /**
     * Null when the string is null or unreadable, which leaves that side open.
     */
    private final Calendar min, max;
    private boolean loop;
    /**
     * Day and minute start shown and hour starts hidden. The minute wheel shows only together with
     * the hour, so by default only year, month and day are visible.
     */
    private boolean showDay = true, showHour, showMinute = true;
    private OnChangeListener listener;

    DateWheels(View root, String begin, String end) {
        year = root.findViewById(R.id.utils_year);
        month = root.findViewById(R.id.utils_month);
        day = root.findViewById(R.id.utils_day);
        hour = root.findViewById(R.id.utils_hour);
        minute = root.findViewById(R.id.utils_minute);
        min = parse(begin);
        max = parse(end);
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.ROOT, "%02d", value);
            }
        };
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // refresh runs before the listener, so the listener reads a time that has already
                // been adjusted into range.
                refresh();
                if (listener != null) {
                    listener.onChange();
                }
            }
        };
        for (NumberPicker p : new NumberPicker[]{year, month, day, hour, minute}) {
            // Blocks focus on the wheel's inner text, so the value changes by scrolling, not by
            // typing.
            p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            p.setOnValueChangedListener(onChange);
            if (p != year) {
                p.setFormatter(twoDigits);
            }
        }
        // Starts on the current moment, clamped; the pickers move it later with setTime.
        setTime(Calendar.getInstance());
    }

    /**
     * Reads "yyyy-MM-dd HH:mm" or "yyyy-MM-dd" (text after them, such as seconds, is ignored).
     * Anything else gives null.
     */
    static Calendar parse(String text) {
        if (text == null) {
            return null;
        }
        // The longer pattern is tried first: "2024-05-01 08:30" matches it whole, while
        // "2024-05-01" fails it and matches the date pattern.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
            // Strict reading: "2024-02-30" or month 13 gives null instead of rolling into the next
            // month.
            f.setLenient(false);
            // With a ParsePosition, parse stops where the pattern ends and returns null instead of
            // throwing, so "2024-05-01 08:30:45" reads as 08:30.
            Date d = f.parse(text.trim(), new ParsePosition(0));
            if (d != null) {
                Calendar c = Calendar.getInstance();
                c.setTime(d);
                return c;
            }
        }
        return null;
    }

    void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    void setLoop(boolean loop) {
        this.loop = loop;
        refresh();
    }

    void setShowDay(boolean show) {
        showDay = show;
        refresh();
    }

    void setShowHour(boolean show) {
        showHour = show;
        refresh();
    }

    void setShowMinute(boolean show) {
        showMinute = show;
        refresh();
    }

    /** The time, or the nearer bound when it lies outside them. */
    Calendar clamp(Calendar time) {
        // Returns a copy, never the argument or a bound itself, so callers can change the result
        // freely.
        Calendar c = (Calendar) time.clone();
        if (min != null && c.before(min)) {
            c = (Calendar) min.clone();
        }
        if (max != null && c.after(max)) {
            c = (Calendar) max.clone();
        }
        return c;
    }

    /** Moves the wheels to the time, kept within the bounds. */
    void setTime(Calendar time) {
        Calendar c = clamp(time);
        // A side with no bound spans 1900 to 2100, widened if needed to include the time. With
        // bounds of 2020 and 2030 the years run from 2020 to 2030.
        year.setMinValue(Math.min(c.get(Calendar.YEAR), min == null ? 1900 : min.get(Calendar.YEAR)));
        year.setMaxValue(Math.max(c.get(Calendar.YEAR), max == null ? 2100 : max.get(Calendar.YEAR)));
        year.setValue(c.get(Calendar.YEAR));
        // Full ranges are set before each value, so setValue is not cut short by a narrower range
        // left over from an earlier month or bound. On February (days 1 to 29), for example, day
        // 31 is still accepted when moving to 31 March, and refresh narrows the ranges afterwards.
        month.setMinValue(1);
        month.setMaxValue(12);
        month.setValue(c.get(Calendar.MONTH) + 1);
        day.setMinValue(1);
        day.setMaxValue(31);
        day.setValue(c.get(Calendar.DAY_OF_MONTH));
        hour.setMinValue(0);
        hour.setMaxValue(23);
        hour.setValue(c.get(Calendar.HOUR_OF_DAY));
        minute.setMinValue(0);
        minute.setMaxValue(59);
        minute.setValue(c.get(Calendar.MINUTE));
        refresh();
    }

    /** The chosen time; hidden wheels count as the first day and 00:00. */
    Calendar getTime() {
        Calendar c = Calendar.getInstance();
        // clear zeroes the seconds and milliseconds, so two reads of the same wheels compare
        // equal.
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, showDay ? day.getValue() : 1,
                showHour ? hour.getValue() : 0, showHour && showMinute ? minute.getValue() : 0);
        return c;
    }

    private void refresh() {
        int y = year.getValue();
        // atMin and atMax mean that every higher wheel equals the bound's value, and each lower
        // wheel is narrowed only while that holds. Example: with a min of 2024-03-15 08:30 and
        // year 2024, months run 3 to 12; on March, days run 15 to 31; on the 15th, hours run 8 to
        // 23; at 8, minutes run 30 to 59. In 2025 every wheel has its full range.
        boolean atMin = min != null && y == min.get(Calendar.YEAR);
        boolean atMax = max != null && y == max.get(Calendar.YEAR);
        narrow(month, atMin ? min.get(Calendar.MONTH) + 1 : 1, atMax ? max.get(Calendar.MONTH) + 1 : 12);
        atMin = atMin && month.getValue() == min.get(Calendar.MONTH) + 1;
        atMax = atMax && month.getValue() == max.get(Calendar.MONTH) + 1;
        // The month's length comes from a cleared Calendar set to the first of the month; 2023-02
        // gives 28, so moving from 31 January to February 2023 leaves the day on 28.
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(y, month.getValue() - 1, 1);
        narrow(day, atMin ? min.get(Calendar.DAY_OF_MONTH) : 1,
                atMax ? max.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH));
        atMin = atMin && day.getValue() == min.get(Calendar.DAY_OF_MONTH);
        atMax = atMax && day.getValue() == max.get(Calendar.DAY_OF_MONTH);
        narrow(hour, atMin ? min.get(Calendar.HOUR_OF_DAY) : 0, atMax ? max.get(Calendar.HOUR_OF_DAY) : 23);
        atMin = atMin && hour.getValue() == min.get(Calendar.HOUR_OF_DAY);
        atMax = atMax && hour.getValue() == max.get(Calendar.HOUR_OF_DAY);
        narrow(minute, atMin ? min.get(Calendar.MINUTE) : 0, atMax ? max.get(Calendar.MINUTE) : 59);
        // The year keeps its range; this call only reapplies the loop setting to it.
        narrow(year, year.getMinValue(), year.getMaxValue());
        day.setVisibility(showDay ? View.VISIBLE : View.GONE);
        hour.setVisibility(showHour ? View.VISIBLE : View.GONE);
        minute.setVisibility(showHour && showMinute ? View.VISIBLE : View.GONE);
    }

    private void narrow(NumberPicker p, int from, int to) {
        // The current value is clamped into the new range first, so the wheel stays where it is
        // when it can and otherwise moves to the nearer end.
        int value = Math.max(from, Math.min(to, p.getValue()));
        p.setMinValue(from);
        p.setMaxValue(to);
        p.setValue(value);
        // Reapplied on every narrow, which is how setLoop reaches all five wheels through refresh.
        p.setWrapSelectorWheel(loop);
    }
}
