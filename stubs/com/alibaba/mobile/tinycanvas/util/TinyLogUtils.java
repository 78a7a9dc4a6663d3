// Stand-in for the canvas renderer (GCanvas, com.alibaba.mobile.tinycanvas.util.TinyLogUtils; logs to the android log): a plain renderer that draws nothing.
package com.alibaba.mobile.tinycanvas.util;

import android.util.Log;

public class TinyLogUtils {
    public static void i(String msg) {
        Log.i("TinyCanvas", msg);
    }

    public static void e(String msg) {
        Log.e("TinyCanvas", msg);
    }

    public static void w(String msg, Throwable e) {
        Log.w("TinyCanvas", msg, e);
    }
}
