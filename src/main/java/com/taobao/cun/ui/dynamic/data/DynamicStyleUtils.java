/*
 * Converts style strings into pixel integers and normalizes color strings; the data classes'
 * setters call these helpers.
 */
package com.taobao.cun.ui.dynamic.data;

import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.ui.dynamic.DynamicViewHelper;
import com.taobao.cun.util.StringUtils;

import unnamed.RuntimeConfig;

public class DynamicStyleUtils {

    /**
     * A "dp" suffix is stripped and the number is scaled by ScreenUtil.dpToPx using the
     * application's Resources; a "px" suffix or no suffix is parsed as plain pixels. For example,
     * "8px" gives 8 and "8dp" gives dpToPx(8). A null argument throws at endsWith.
     */
    public static int parseDimension(String valueString) {
        boolean dp = false;
        if (valueString.endsWith("dp") || valueString.endsWith("px")) {
            dp = valueString.endsWith("dp");
            valueString = valueString.substring(0, valueString.length() - 2);
        }
        int value;
        if (dp) {
            value = ScreenUtil.dpToPx(StringUtils.toInt(valueString), RuntimeConfig.getApplication().getResources());
        } else {
            value = StringUtils.toInt(valueString);
        }
        return value;
    }

    public static String resolveColor(String colorValue) {
        // Passes null as the fallback, so that is the result whenever normalizeColor falls back.
        String color = DynamicViewHelper.normalizeColor(colorValue, null);
        return color;
    }
}
