// Stand-in for the remote-log SDK's (TLog) log calls: they go to the android log.
package com.taobao.tlog.adapter;

import android.util.Log;

public class AdapterForTLog {
    public static void logv(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void logd(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logi(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logw(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void loge(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logw(String tag, String msg, Throwable e) {
        Log.w(tag, String.valueOf(msg), e);
    }

    public static void loge(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }

    /** The log adapter is always there: logs go to the android log. */
    public static boolean isValid() {
        return true;
    }
}
