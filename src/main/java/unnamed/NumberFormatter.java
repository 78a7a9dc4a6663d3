package unnamed;

/**
 * Value label texts of the chart decorators (see NumberFormatUtils).
 */
public class NumberFormatter {

    /** decimalDigits decimals, with thousands grouping when grouping is set. */
    public static String formatNumber(Number value, int decimalDigits, boolean grouping) {
        // Never a percentage; e.g. 1234.5 with 1 decimal and grouping gives "1,234.5".
        return NumberFormatUtils.formatNumber(value, decimalDigits, grouping, false, false);
    }

    /** A value label: the number without trailing zero decimals. */
    public static String formatValue(String value) {
        // For example, "3.50" gives "3.5"; non-numeric text comes back unchanged.
        return NumberFormatUtils.formatDefault(value);
    }

    /** As a percentage (times 100 with the sign) when percent is set, else as a grouped number. */
    public static String format(Number value, int decimalDigits, boolean grouping, boolean percent) {
        // percent is passed twice, so a percentage here always carries the % sign.
        return NumberFormatUtils.formatNumber(value, decimalDigits, grouping, percent, percent);
    }
}
