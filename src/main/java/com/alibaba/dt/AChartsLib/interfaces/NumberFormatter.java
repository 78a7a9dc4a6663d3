/*
 * Formats chart numbers as text in a mode chosen by a type string, handing the digit work to
 * NumberFormatUtils together with the configured decimal count. "number" and "Number" behave the
 * same, and an unrecognised type uses the default formatter. The String overload first checks the
 * text with AxisRangeUtils and returns non-numeric text unchanged; the Number overload formats its
 * value directly.
 */
package com.alibaba.dt.AChartsLib.interfaces;

import unnamed.AxisRangeUtils;
import unnamed.NumberFormatUtils;

public class NumberFormatter {
    public static final String TYPE_NUMBER = "number";
    public static final String TYPE_NUMBER_CAPITALIZED = "Number";
    public static final String TYPE_SHORTEN_NUMBER = "shortenNumber";
    public static final String TYPE_PERCENTAGE = "percentage";

    String formatType = TYPE_NUMBER;
    int decimalDigits = 2;

    /**
     * A null type keeps the default "number"; decimalDigits is stored as given.
     */
    public NumberFormatter(String formatType, int decimalDigits) {
        if(formatType != null) {
            this.formatType = formatType;
        }
        this.decimalDigits = decimalDigits;
    }

    /**
     * Labels that are not numeric, such as category names, come back untouched.
     */
    public String format(String text) {
        if(!AxisRangeUtils.isNumeric(text)) {
            return text;
        }

        // Plain-number and percentage modes call the same helper with different boolean flags.
        if(formatType.equals(TYPE_NUMBER) || formatType.equals(TYPE_NUMBER_CAPITALIZED)) {
            return NumberFormatUtils.formatNumberText(text, decimalDigits, true, false, false);

        } else if(formatType.equals(TYPE_SHORTEN_NUMBER)) {
            if (Double.valueOf(text) == null) {
                return NumberFormatUtils.shortenNumber(Double.valueOf(0.0), decimalDigits, true);
            }
            return NumberFormatUtils.shortenNumber(Double.valueOf(text), decimalDigits, true);

        } else if(formatType.equals(TYPE_PERCENTAGE)) {
            return NumberFormatUtils.formatNumberText(text, decimalDigits, false, true, true);

        } else {
            return NumberFormatUtils.formatDefault(text);
        }
    }

    /**
     * Unlike the String overload this makes no numeric check, and the default branch formats the
     * String.valueOf form of the value.
     */
    public String format(Number num) {
        if(formatType.equals(TYPE_NUMBER) || formatType.equals(TYPE_NUMBER_CAPITALIZED)) {
            return NumberFormatUtils.formatNumber(num, decimalDigits, true, false, false);

        } else if(formatType.equals(TYPE_SHORTEN_NUMBER)) {
            return NumberFormatUtils.shortenNumber(num, decimalDigits, true);

        } else if(formatType.equals(TYPE_PERCENTAGE)) {
            return NumberFormatUtils.formatNumber(num, decimalDigits, false, true, true);

        } else {
            return NumberFormatUtils.formatDefault(String.valueOf(num));
        }
    }
}
