/*
 * Reads the width and height in pixels from the context's display metrics and wraps them in a new
 * BitmapSize.
 */
package com.taobao.android.pissarro.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.taobao.android.pissarro.external.BitmapSize;

/**
 * The screen's size.
 */
public class DisplayUtils {

    public static BitmapSize getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new BitmapSize(metrics.widthPixels, metrics.heightPixels);
    }
}
