// Stand-in for the Weex engine's WXResourceUtils: a CSS colour as an android colour.
package com.taobao.weex.utils;

import android.graphics.Color;

public class WXResourceUtils {

    /** "#RGB", "#RRGGBB", "#AARRGGBB" or a colour name; anything else is transparent. */
    public static int getColor(String color) {
        if (color == null) {
            return Color.TRANSPARENT;
        }
        String c = color.trim();
        if (c.length() == 4 && c.charAt(0) == '#') {
            c = "#" + c.charAt(1) + c.charAt(1) + c.charAt(2) + c.charAt(2) + c.charAt(3) + c.charAt(3);
        }
        // Unlike Weex, rgb()/rgba() give transparent.
        try {
            return Color.parseColor(c);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }
}
