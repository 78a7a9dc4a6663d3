// Stand-in for the remote-log SDK's (TLog) log calls: they go to the android log, and each line is
// kept ("level tag: message") so a test can read what was logged.
package com.taobao.tlog.adapter;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AdapterForTLog {
    private static final List<String> lines = new ArrayList<String>();

    private static synchronized void keep(String level, String tag, String msg) {
        lines.add(level + " " + tag + ": " + msg);
    }

    /** The lines logged so far. */
    public static synchronized List<String> getLines() {
        return new ArrayList<String>(lines);
    }

    public static void logv(String tag, String msg) {
        keep("V", tag, msg);
        Log.v(tag, String.valueOf(msg));
    }

    public static void logd(String tag, String msg) {
        keep("D", tag, msg);
        Log.d(tag, String.valueOf(msg));
    }

    public static void logi(String tag, String msg) {
        keep("I", tag, msg);
        Log.i(tag, String.valueOf(msg));
    }

    public static void logw(String tag, String msg) {
        keep("W", tag, msg);
        Log.w(tag, String.valueOf(msg));
    }

    public static void loge(String tag, String msg) {
        keep("E", tag, msg);
        Log.e(tag, String.valueOf(msg));
    }

    public static void logw(String tag, String msg, Throwable e) {
        keep("W", tag, msg);
        Log.w(tag, String.valueOf(msg), e);
    }

    public static void loge(String tag, String msg, Throwable e) {
        keep("E", tag, msg);
        Log.e(tag, String.valueOf(msg), e);
    }

    /** With a group: logged under "group/tag". */
    public static void logv(String group, String tag, String msg) {
        logv(group + "/" + tag, msg);
    }

    public static void logd(String group, String tag, String msg) {
        logd(group + "/" + tag, msg);
    }

    public static void logi(String group, String tag, String msg) {
        logi(group + "/" + tag, msg);
    }

    public static void logw(String group, String tag, String msg) {
        logw(group + "/" + tag, msg);
    }

    public static void loge(String group, String tag, String msg) {
        loge(group + "/" + tag, msg);
    }

    /** The log adapter is always there: logs go to the android log. */
    public static boolean isValid() {
        return true;
    }

    /** The level the remote log keeps from: every line is kept here, so verbose ("V"). */
    public static String getLogLevel() {
        return "V";
    }
}
