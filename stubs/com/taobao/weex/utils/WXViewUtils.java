// Stand-in for the Weex engine's WXViewUtils: dp and page-width units to pixels, and whether a view is on
// the screen.
package com.taobao.weex.utils;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

public class WXViewUtils {

    public static int dip2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** A length in page units (the page is viewportWidth wide) as pixels of the screen width. */
    public static float getRealPxByWidth(float value, int viewportWidth) {
        return value * Resources.getSystem().getDisplayMetrics().widthPixels / viewportWidth;
    }

    /** Whether any part of the view is visible on the screen. */
    public static boolean onScreenArea(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        return view.getGlobalVisibleRect(new Rect());
    }
}
