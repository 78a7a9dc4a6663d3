// Stands in for the host SDK's SystemBarDecorator (com.taobao.tao.util): the status bar height, read from the
// platform's "status_bar_height" dimen (0 when the platform has none).
package com.taobao.tao.util;

import android.content.Context;

public class SystemBarDecorator {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
