// Stand-in for the mini-program kernel's logger (com.alibaba.ariver.kernel.common.utils.RVLogger):
// writes to android.util.Log.
package com.alibaba.ariver.kernel.common.utils;

import android.util.Log;

public class RVLogger {

    /** Log sink a manifest may register (TriverManifest registers one). */
    public interface Proxy {
    }

    public static String makeLogTag(String name) {
        return "AriverKernel:" + name;
    }

    public static void d(String msg) {
        Log.d("AriverKernel", String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w("AriverKernel", String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void e(String msg) {
        Log.e("AriverKernel", String.valueOf(msg));
    }

    public static void e(String msg, Throwable t) {
        Log.e("AriverKernel", msg, t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void printPerformanceLog(String stage, String msg) {
        Log.d("AriverPerf:" + stage, String.valueOf(msg));
    }
}
