package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Reads a dimension from dynamic component styles: "12px" is pixels, "12dp" or a bare number is dp;
 * text that is no number gives the default.
 */
public class DimensionUtil {

    public static int toPixels(Context context, String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        String v = value.trim().toLowerCase(java.util.Locale.US);
        boolean px = v.endsWith("px");
        if (px || v.endsWith("dp")) {
            v = v.substring(0, v.length() - 2).trim();
        }
        try {
            float number = Float.parseFloat(v);
            return px ? Math.round(number)
                    : Math.round(number * context.getResources().getDisplayMetrics().density);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseDimension(Context context, String value, int defaultValue) {
        return toPixels(context, value, defaultValue);
    }
}
