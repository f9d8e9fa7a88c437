/*
 * JUnit tests of the StringUtils number text: floats rounded to two places, amount text padded to
 * two places, whole numbers grouped by thousands, a one-place percent, and emptiness and phone
 * checks. The shown helper repeats how screens split a two-place amount, so chained calls can be
 * checked end to end. Several method names are expected to behave alike.
 */
package com.shuntong.a25175utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The money formats: round to two places, keep two places, group the whole part. */
public class StringUtilsTest {

    /** What the list and receipt screens do: group the whole part and append the rest. */
    private static String shown(String twoPlaces) {
        // The input must contain a dot, or substring throws; "12345.60" becomes "12,345" plus
        // ".60".
        int dot = twoPlaces.indexOf(".");
        return StringUtils.formatThousands(Long.parseLong(twoPlaces.substring(0, dot)))
                + twoPlaces.substring(dot);
    }

    @Test
    public void roundsHalfUpToTwoPlaces() {
        assertEquals("12.35", StringUtils.round(12.345f));
        assertEquals("12.50", StringUtils.round(12.5f));
        assertEquals("0.00", StringUtils.round(0f));
        assertEquals("-3.20", StringUtils.formatDecimal(-3.2f));
        // The float product is only close to 59.7; rounding to two places still gives "59.70".
        assertEquals("59.70", StringUtils.floatToString(19.9f * 3));
    }

    @Test
    public void amountTextAlwaysHoldsTwoDecimalPlaces() {
        assertEquals("12345.60", StringUtils.keepTwoDecimals("12345.6"));
        assertEquals("7.00", StringUtils.format("7"));
        assertEquals("12.50", StringUtils.trimZeros("12.5000"));
        // Text input rounds too: "1.005" goes half up to "1.01", and "12.5000" is cut back to two
        // places.
        assertEquals("1.01", StringUtils.formatPrice("1.005"));
    }

    @Test
    public void groupsTheWholePartInThousands() {
        assertEquals("0", StringUtils.formatThousands(0));
        assertEquals("999", StringUtils.groupThousands(999));
        assertEquals("1,234,567", StringUtils.formatInteger(1234567));
        assertEquals("-12,345", StringUtils.formatNumber(-12345));
    }

    @Test
    public void totalsShowAsScreensSplitThem() {
        // 12345.6f becomes "12345.60", stays "12345.60", and is shown as "12,345.60".
        assertEquals("12,345.60", shown(StringUtils.keepTwoDecimals(StringUtils.formatDecimal(12345.6f))));
        assertEquals("1,000,000.00", shown(StringUtils.formatMoney(StringUtils.roundMoney(1000000))));
        assertEquals("3,000.00", shown(StringUtils.toPriceString(StringUtils.round(2 * 1500f))));
    }

    @Test
    public void percentHasOneDecimalPlaceAndKeepsNaN() {
        assertEquals("25.0", StringUtils.formatPercent(10f / 40 * 100));
        assertEquals("33.3", StringUtils.formatPercent(1f / 3 * 100));
        // 0f/0f is NaN, which is expected back as the text "NaN" rather than an exception.
        assertEquals("NaN", StringUtils.formatPercent(0f / 0f * 100));
    }

    @Test
    public void checksEmptinessAndPhoneNumbers() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        // Only null and "" count as empty; a space does not.
        assertFalse(StringUtils.isEmpty(" "));
        assertTrue(StringUtils.isNotEmpty("a"));
        assertTrue(StringUtils.isPhone("13812345678"));
        // The number must have 11 digits and a second digit the check accepts; 2 is rejected.
        assertFalse(StringUtils.isPhone("12812345678"));
        assertFalse(StringUtils.isPhone("1381234567"));
        assertFalse(StringUtils.isPhone(null));
    }
}
