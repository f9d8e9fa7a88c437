/*
 * Robolectric tests that work a DateRangePicker dialog through its own views and record what its
 * listener receives. setUp builds a picker bounded to 2020-01-01 and 2024-03-15 whose listener
 * copies start and end into the shared picked array. Each test calls show with a range, clicks
 * buttons and sets NumberPicker wheels found by id, and then checks picked.
 */
package com.shuntong.a25175utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.widget.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The range picker hands whole days to the list filters, or two empty strings to clear them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateRangePickerTest {

    /**
     * Holds the last start and end handed to the listener; both stay null until a confirm or clear
     * click.
     */
    private final String[] picked = new String[2];
    private DateRangePicker picker;

    @Before
    public void setUp() {
        // A set-up Activity gives the dialog a real window context under Robolectric.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The trailing arguments are the lower bound, the upper bound and two label strings.
        picker = new DateRangePicker(activity, new DateRangePicker.DateRangeListener() {
            @Override
            public void onDateRangeSelected(String start, String end) {
                picked[0] = start;
                picked[1] = end;
            }
        }, "2020-01-01", "2024-03-15", "开始时间", "结束时间");
    }

    private void click(int id) {
        picker.findViewById(id).performClick();
    }

    private NumberPicker wheel(int id) {
        return picker.findViewById(id);
    }

    @Test
    public void confirmGivesTheShownRange() {
        picker.show("2024-03-01", "2024-03-10", "2024-03-01", 0);
        click(R.id.utils_confirm);
        assertEquals("2024-03-01", picked[0]);
        assertEquals("2024-03-10", picked[1]);
        assertFalse(picker.isShowing());
    }

    @Test
    public void endTabPicksTheEndAndAReversedRangeIsSwapped() {
        // The wheels open on the start 2024-03-10; the end tab moves them to the end, so the day
        // wheel reads 12.
        picker.show("2024-03-10", "2024-03-12", "2024-03-10", 0);
        click(R.id.utils_end_tab);
        assertEquals(12, wheel(R.id.utils_day).getValue());
        // Month 2 and day 5 make the end 2024-02-05, earlier than the start 2024-03-10, so confirm
        // is expected to hand the pair over swapped.
        wheel(R.id.utils_month).setValue(2);
        wheel(R.id.utils_day).setValue(5);
        click(R.id.utils_confirm);
        assertEquals("2024-02-05", picked[0]);
        assertEquals("2024-03-10", picked[1]);
    }

    @Test
    public void datesAreKeptWithinTheBounds() {
        // Both dates lie outside the bounds: the start 2019-06-01 is expected to clamp to
        // 2020-01-01, so the year wheel shows 2020.
        picker.show("2019-06-01", "2025-01-01", "2019-06-01", 0);
        assertEquals(2020, wheel(R.id.utils_year).getValue());
        // Changing only the year moves the start to 2024-01-01; the end 2025-01-01 is expected to
        // clamp to the upper bound 2024-03-15.
        wheel(R.id.utils_year).setValue(2024);
        click(R.id.utils_end_tab);
        // in the last bound month the day wheel stops at the bound
        assertEquals(15, wheel(R.id.utils_day).getMaxValue());
        click(R.id.utils_confirm);
        assertEquals("2024-01-01", picked[0]);
        assertEquals("2024-03-15", picked[1]);
    }

    @Test
    public void clearGivesEmptyStrings() {
        picker.show("2024-03-01", "2024-03-10", "2024-03-01", 0);
        click(R.id.utils_clear);
        assertEquals("", picked[0]);
        assertEquals("", picked[1]);
    }

    @Test
    public void eachListenerFormIsTold() {
        final StringBuilder calls = new StringBuilder();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The constructor also takes this second listener type, and setRange fills the range
        // without show, yet confirm still reaches the listener.
        DateRangePicker other = new DateRangePicker(activity, new DateRangePicker.OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(String start, String end) {
                calls.append(start).append('~').append(end);
            }
        }, "2020-01-01", "2024-03-15", "开始时间", "结束时间");
        other.setRange("2021-05-06", "2021-05-07", "2021-05-06", 0);
        other.findViewById(R.id.utils_confirm).performClick();
        assertEquals("2021-05-06~2021-05-07", calls.toString());
    }
}
