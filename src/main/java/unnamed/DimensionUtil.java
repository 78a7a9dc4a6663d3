/*
 * Parses a size string, trimmed and lower-cased, with an optional "px" or "dp" suffix, into
 * rounded pixels. A number with no suffix is treated as dp. Empty or unparsable input returns the
 * given default.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;

/**
 * Turns a size from component styles ("12", "12dp", "12px") into pixels; a plain number is in dp.
 */
public class DimensionUtil {

    public static int toPixels(Context context, String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        String text = value.trim().toLowerCase();
        boolean px = text.endsWith("px");
        // Only these two suffixes are removed, so "12sp" fails to parse and gives the default.
        // Examples: "12dp" at density 2.0 gives 24, and "12.6PX" gives 13.
        if (px || text.endsWith("dp")) {
            text = text.substring(0, text.length() - 2).trim();
        }
        float number;
        try {
            number = Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
        if (px) {
            return Math.round(number);
        }
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, number,
                context.getResources().getDisplayMetrics()));
    }


    /**
     * Same result as toPixels with the same arguments.
     */
    public static int parseDimension(Context context, String value, int defaultValue) {
        return toPixels(context, value, defaultValue);
    }
}
