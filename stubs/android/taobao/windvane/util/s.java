// Stand-in for the hybrid WebView container's log utility: lines go to android.util.Log.
package android.taobao.windvane.util;

import android.util.Log;

public class s {
    private static Object logImpl;

    /** Sets the log the container writes to. */
    public static void a(Object impl) {
        // The log given here is only stored: the methods below always write to android.util.Log
        // and never use it.
        logImpl = impl;
    }

    /** Whether logging is on. */
    public static boolean a() {
        return true;
    }

    public static void b(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }


    public static void b(String tag, String msg, Throwable t) {
        Log.i(tag, msg, t);
    }
}
