package com.shuntong.a25175utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text checks and the money formats shown on every list and receipt.
 *
 * <p>Amounts go through three steps, under the several names the screens use:
 * <ol>
 * <li>round: a float or double to text rounded half up to two places ("1234.5" gives "1234.50");</li>
 * <li>two places: amount text to exactly two decimal places, so it always holds a ".";</li>
 * <li>grouping: the whole part (a long) with thousands separators ("1234567" gives "1,234,567").</li>
 * </ol>
 * Screens then show group(whole part) + the text from the "." on.
 */
public class StringUtils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** A count typed into a field: an empty field counts as 0. */
    public static int parseCount(String text) {
        return isEmpty(text) ? 0 : Integer.parseInt(text);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    public static boolean isPhone(String s) {
        return s != null && PHONE.matcher(s).matches();
    }

    // ---- step 1: round to two places --------------------------------------------------------

    public static String round(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String round2(double value) { return round(value); }

    public static String roundPrice(double value) { return round(value); }

    public static String roundAmount(double value) { return round(value); }

    public static String roundMoney(double value) { return round(value); }

    public static String roundValue(double value) { return round(value); }

    public static String roundToTwoDecimals(double value) { return round(value); }

    public static String toDecimal(double value) { return round(value); }

    public static String toPriceValue(double value) { return round(value); }

    public static String toMoneyString(double value) { return round(value); }

    public static String floatToString(double value) { return round(value); }

    public static String formatFloat(double value) { return round(value); }

    public static String formatDecimal(double value) { return round(value); }

    public static String toDecimalString(double value) { return round(value); }

    /** A percentage with one decimal place ("25.0"); NaN stays "NaN" for the caller to test. */
    public static String formatPercent(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return String.valueOf(value);
        }
        return new BigDecimal(Float.toString(value)).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    // ---- step 2: exactly two decimal places --------------------------------------------------

    public static String format(String amount) {
        return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatDecimal(String amount) { return format(amount); }

    public static String formatPrice(String amount) { return format(amount); }

    public static String formatMoney(String amount) { return format(amount); }

    public static String formatAmount(String amount) { return format(amount); }

    public static String formatTwo(String amount) { return format(amount); }

    public static String formatTwoDecimals(String amount) { return format(amount); }

    public static String toDecimalString(String amount) { return format(amount); }

    public static String toPlainString(String amount) { return format(amount); }

    public static String toPriceString(String amount) { return format(amount); }

    public static String keepTwoDecimals(String amount) { return format(amount); }

    public static String ensureTwoDecimals(String amount) { return format(amount); }

    public static String fixTwoDecimals(String amount) { return format(amount); }

    public static String formatNumber(String amount) { return format(amount); }

    /** Cuts surplus trailing zeros down to two decimal places ("12.5000" gives "12.50"). */
    public static String trimZeros(String amount) { return format(amount); }

    // ---- step 3: thousands grouping of the whole part ----------------------------------------

    public static String formatThousands(long value) {
        return String.format(Locale.ROOT, "%,d", value);
    }

    /**
     * A formatted amount with a dot, its whole part grouped and its fraction kept: "12345.60"
     * gives "12,345.60". An amount between -1 and 0 keeps its sign: "-0.50" gives "-0.50".
     */
    public static String formatThousands(String amount) {
        int dot = amount.indexOf(".");
        return (amount.startsWith("-0.") ? "-" : "") + formatThousands(Long.parseLong(amount.substring(0, dot))) + amount.substring(dot);
    }

    public static String formatInteger(long value) { return formatThousands(value); }

    public static String formatIntegerPart(long value) { return formatThousands(value); }

    public static String formatNumber(long value) { return formatThousands(value); }

    public static String formatGrouped(long value) { return formatThousands(value); }

    public static String formatWithGrouping(long value) { return formatThousands(value); }

    public static String formatWithThousands(long value) { return formatThousands(value); }

    public static String groupThousands(long value) { return formatThousands(value); }

    public static String groupDigits(long value) { return formatThousands(value); }

    public static String addThousands(long value) { return formatThousands(value); }

    public static String addThousandsSeparator(long value) { return formatThousands(value); }
}
