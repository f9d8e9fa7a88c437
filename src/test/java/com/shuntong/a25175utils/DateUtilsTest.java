/*
 * Plain JUnit tests of the DateUtils static helpers and one TimeFormatUtils case. Results that
 * depend on today are compared with a java.util.Calendar read in the same test. The other results
 * are checked against fixed dates. Several differently named methods are expected to give the same
 * text.
 */
package com.shuntong.a25175utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.Locale;

/** Today's date forms and the date sums behind the range filters. */
public class DateUtilsTest {

    @Test
    public void todayTakesTheGivenSeparators() {
        Calendar c = Calendar.getInstance();
        // Calendar months count from 0, hence the +1.
        String ymd = String.format(Locale.ROOT, "%04d-%02d-%02d", c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        // The three arguments follow year, month and day; a trailing "-" gives, for example,
        // "2024-03-05-".
        assertEquals(ymd, DateUtils.getCurrentDate("-", "-", ""));
        assertEquals(ymd + "-", DateUtils.getToday("-", "-", "-"));
        // With Chinese unit characters as separators the expected text has the form 2024年03月05日.
        assertEquals(ymd.replaceFirst("-", "年").replaceFirst("-", "月") + "日",
                DateUtils.formatDate("年", "月", "日"));
        assertEquals(ymd, DateUtils.getCurrentDate());
    }

    @Test
    public void nowFormsMatchThePickers() {
        assertTrue(DateUtils.now().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        assertTrue(DateUtils.getCurrentTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }

    @Test
    public void yearIsANumberAndMonthTwoDigits() {
        Calendar c = Calendar.getInstance();
        // Adding 3 to both sides only compiles to a sum if getYear returns a number; a String
        // would concatenate to "20243".
        assertEquals(c.get(Calendar.YEAR) + 3, DateUtils.getYear() + 3);
        assertEquals(String.format(Locale.ROOT, "%02d", c.get(Calendar.MONTH) + 1), DateUtils.getMonth());
        assertEquals(DateUtils.getYear() + "-" + DateUtils.getMonth() + "-01",
                DateUtils.currentYear() + "-" + DateUtils.currentMonth() + "-01");
    }

    @Test
    public void lastDayOfMonth() {
        // daysInMonth gives the month's last date as text, not a day count; leap year 2024 ends
        // February on the 29th.
        assertEquals("2024-02-29", DateUtils.daysInMonth(2024, 2));
        assertEquals("2023-02-28", DateUtils.daysInMonth(2023, 2));
        assertEquals("2023-12-31", DateUtils.daysInMonth(2023, 12));
        assertEquals("2023-04-30", DateUtils.daysInMonth(2023, 4));
    }

    @Test
    public void nextDayRollsOverMonthAndYear() {
        assertEquals("2024-03-01", DateUtils.getNextDay("2024-02-29"));
        assertEquals("2024-01-01", DateUtils.getNextDay("2023-12-31"));
        assertEquals("2023-06-16", DateUtils.getNextDay("2023-06-15"));
    }

    @Test
    public void nightShiftCrossesMidnight() {
        // Crossing midnight means the end time is earlier than the start; equal times do not
        // count, and a seconds field is accepted.
        assertTrue(DateUtils.crossesMidnight("20:00", "06:00"));
        assertFalse(DateUtils.crossesMidnight("08:00", "17:30"));
        assertFalse(DateUtils.crossesMidnight("08:00", "08:00"));
        assertTrue(DateUtils.crossesMidnight("22:30:00", "02:00:00"));
    }

    @Test
    public void timestampsFormatWithOrWithoutTime() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so the instant is exactly 09:07:00 in the
        // default time zone.
        c.clear();
        c.set(2024, Calendar.MARCH, 5, 9, 7);
        // The boolean decides whether the hours and minutes are appended.
        assertEquals("2024-03-05 09:07", TimeFormatUtils.format(c.getTimeInMillis(), true));
        assertEquals("2024-03-05", TimeFormatUtils.formatTime(c.getTimeInMillis(), false));
    }
}
