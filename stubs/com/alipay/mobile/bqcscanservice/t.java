// Stand-in for the scan service's logger under its short name: b logs a debug line, e an error line, a an
// error line with its exception.
package com.alipay.mobile.bqcscanservice;

import android.util.Log;

public class t {
    public static void b(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void a(String tag, String msg, Throwable error) {
        Log.e(tag, String.valueOf(msg), error);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
