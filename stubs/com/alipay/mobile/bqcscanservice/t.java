// Stand-in for the scan service's logger under its short name: b logs a debug line, e an error line.
package com.alipay.mobile.bqcscanservice;

import android.util.Log;

public class t {
    public static void b(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
