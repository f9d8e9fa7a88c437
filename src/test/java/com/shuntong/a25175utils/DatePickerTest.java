/*
 * Builds DatePicker and DateTimePicker on a plain activity and shows each at a given time. Each
 * test then taps confirm and compares the selected time, formatted back with minutes, to the
 * expected value.
 */
package com.shuntong.a25175utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The single date (and time) picker hands back a time within its bounds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatePickerTest {

    /**
     * A one-slot array lets the anonymous listener store the last selected time for confirm to
     * read.
     */
    private final long[] picked = new long[1];
    private Activity activity;
    private final DatePicker.OnDateSelectListener listener = new DatePicker.OnDateSelectListener() {
        @Override
        public void onDateSelected(long timeMillis) {
            picked[0] = timeMillis;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private String confirm(DatePicker picker) {
        picker.findViewById(R.id.utils_confirm).performClick();
        return TimeFormatUtils.format(picked[0], true);
    }

    @Test
    public void dateOnlyPickerGivesMidnight() {
        DatePicker picker = new DatePicker(activity, listener, "2020-01-01 00:00", "2024-12-31 23:59", "时间");
        picker.show("2023-06-07 10:30");
        assertEquals(View.GONE, picker.findViewById(R.id.utils_hour).getVisibility());
        // Without precise time the hour column is gone, and confirming drops 10:30 to midnight of
        // the same day.
        assertEquals("2023-06-07 00:00", confirm(picker));
    }

    @Test
    public void preciseTimeIsKeptAndClampedToTheEnd() {
        DatePicker picker = new DatePicker(activity, listener, "2020-01-01 00:00", "2024-03-15 23:59", "时间");
        picker.setCanShowPreciseTime(true);
        picker.show("2023-06-07 10:30");
        assertEquals("2023-06-07 10:30", confirm(picker));
        picker.show("2025-01-01 08:00");
        // 2025-01-01 08:00 lies after the end bound, so the picker hands back the end itself,
        // 2024-03-15 23:59, time included.
        assertEquals("2024-03-15 23:59", confirm(picker));
    }

    @Test
    public void dateTimePickerShowsTimeAndMonthPickerTheFirstDay() {
        DatePicker dateTime = new DateTimePicker(activity, listener, "2020-01-01 00:00", "2024-12-31 23:59", "时间");
        dateTime.show("2022-02-03 04:05");
        // DateTimePicker keeps hours and minutes without setCanShowPreciseTime being called.
        assertEquals("2022-02-03 04:05", confirm(dateTime));
        DatePicker month = new DatePicker(activity, listener, "2020-01-01 00:00", "2024-12-31 23:59", "选择月份");
        month.setCanShowDay(false);
        month.show("2022-08-19 00:00");
        // With the day column off, the 19th becomes the first of the month.
        assertEquals("2022-08-01 00:00", confirm(month));
    }
}
