/*
 * Formats a number with the default locale's NumberFormat and bounded fraction digits. For
 * example, bounds of 2 and 2 turn 1234.5 into 1,234.50 where comma grouping applies.
 */
package com.sydenia.lib.util;

import java.text.NumberFormat;

public class NumberFormatUtils {
    public static String formatNumber(double number, int maximumFractionDigits, int minimumFractionDigits) {
        final NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(maximumFractionDigits);
        numberFormat.setMinimumFractionDigits(minimumFractionDigits);
        String result = numberFormat.format(number);
        return result;
    }
}
