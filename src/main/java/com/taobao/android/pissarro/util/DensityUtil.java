/*
 * Multiplies dp by the display density and rounds: 3 dp at density 1.5 gives 5 pixels.
 */
package com.taobao.android.pissarro.util;

import android.content.Context;

/**
 * Density-independent sizes in pixels.
 */
public class DensityUtil {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
