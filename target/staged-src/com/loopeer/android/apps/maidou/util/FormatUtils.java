package com.loopeer.android.apps.maidou.util;

import java.text.NumberFormat;

public class FormatUtils {

    /**
     * Removes trailing zeros and then a bare trailing dot. For example, 12.50f gives "12.5" and
     * 3.0f gives "3".
     */
    public static String formatFloat(float value) {
        String valueStr = Float.toString(value);
        if (valueStr.indexOf(".") > 0) {
            valueStr = valueStr.replaceAll("0+?$", "");
            valueStr = valueStr.replaceAll("[.]$", "");
        }
        return valueStr;
    }

    public static String trimTrailingZeros(String value) {
        if (value.indexOf(".") > 0) {
            value = value.replaceAll("0+?$", "");
            value = value.replaceAll("[.]$", "");
        }
        return value;
    }

    /**
     * Converts cents to a unit string. For example, 1250 gives "12.5" and 100 gives "1".
     */
    public static String formatCents(long value) {
        return String.format("%s", formatFloat(value / 100f));
    }

    /**
     * null gives "0". Other input is parsed as a double and grouped by the default locale, so
     * "1234567" gives "1,234,567" in an English locale.
     */
    public static String formatNumber(String value) {
        if (value == null) {
            return "0";
        }
        return NumberFormat.getInstance().format(Double.valueOf(value));
    }
}
