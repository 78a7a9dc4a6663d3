package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number texts of chart labels: a fixed number of decimals, optional thousands grouping, percentages
 * (the value times 100, with or without the sign) and shortened large numbers (万, 亿).
 */
public class NumberFormatUtils {

    /** value with decimalDigits decimals; grouping adds thousands separators; percent multiplies by 100. */
    public static String formatNumber(Number value, int decimalDigits, boolean grouping, boolean percent,
                                      boolean percentSign) {
        if (value == null) {
            return "";
        }
        // Going through toString keeps the printed digits of a double like 0.1, not its binary
        // value. NaN or infinity throws NumberFormatException.
        BigDecimal number = new BigDecimal(value.toString());
        if (percent) {
            // For example, 0.1234 with 1 decimal gives "12.3%".
            number = number.multiply(BigDecimal.valueOf(100));
        }
        StringBuilder pattern = new StringBuilder(grouping ? "#,##0" : "0");
        if (decimalDigits > 0) {
            pattern.append('.');
            for (int i = 0; i < decimalDigits; i++) {
                pattern.append('0');
            }
        }
        // US symbols keep '.' as the decimal point and ',' as the separator on any device locale.
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        // HALF_UP: 2.345 with 2 decimals gives 2.35, where the default HALF_EVEN would give 2.34.
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(number) + (percent && percentSign ? "%" : "");
    }

    /** The same for a number given as text; text that is no number comes back unchanged. */
    public static String formatNumberText(String text, int decimalDigits, boolean grouping, boolean percent,
                                          boolean percentSign) {
        try {
            // Null text also comes back as given: trim on null throws, and the catch returns text.
            return formatNumber(new BigDecimal(text.trim()), decimalDigits, grouping, percent, percentSign);
        } catch (RuntimeException e) {
            return text;
        }
    }

    /** 12345 -> 1.23万, 123456789 -> 1.23亿; trimZeros drops trailing zero decimals. */
    public static String shortenNumber(Number value, int decimalDigits, boolean trimZeros) {
        if (value == null) {
            return "";
        }
        double v = value.doubleValue();
        String unit = "";
        // 9999 stays plain and 10000 becomes 1.00万 with 2 decimals. The sign is kept, so -12345
        // gives -1.23万.
        if (Math.abs(v) >= 1e8) {
            v /= 1e8;
            unit = "亿";
        } else if (Math.abs(v) >= 1e4) {
            v /= 1e4;
            unit = "万";
        }
        // Negative decimalDigits count as 0.
        BigDecimal number = BigDecimal.valueOf(v).setScale(Math.max(decimalDigits, 0), RoundingMode.HALF_UP);
        if (trimZeros) {
            number = number.stripTrailingZeros();
            // Stripping turns 100.00 into 1E+2; setScale(0) brings the scale back to 0.
            if (number.scale() < 0) {
                number = number.setScale(0);
            }
        }
        return number.toPlainString() + unit;
    }

    /** Numbers as plain text without trailing zero decimals; other text unchanged. */
    public static String formatDefault(String text) {
        try {
            // For example, "1.500" gives "1.5" and "100.0" gives "100".
            BigDecimal number = new BigDecimal(text.trim()).stripTrailingZeros();
            return (number.scale() < 0 ? number.setScale(0) : number).toPlainString();
        } catch (RuntimeException e) {
            return text;
        }
    }
}
