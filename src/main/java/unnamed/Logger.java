/*
 * Every method ends in one of the android.util.Log levels, with the current bundle name put in
 * front of the message. The short names (d, i, e, log, logError, logException) only forward to the
 * long ones. Call setConfig or setBundleName before logging so that the prefix and the debug
 * switch are set.
 */
package unnamed;

import android.util.Log;

import com.taobao.cun.bundle.framework.FrameworkConfig;

/**
 * The framework's log: debug and info lines only when the framework config turns logging on;
 * warnings and errors always.
 */
public class Logger {
    private static final String TAG = "BundleFramework";

    /**
     * Gates debug, verbose and info; volatile so that a change made on one thread is seen on the
     * others.
     */
    private static volatile boolean debugEnabled = false;

    private static volatile String bundleName = "";

    public static void setConfig(FrameworkConfig config) {
        // The debug switch takes the value of the config's enableLazyInit field.
        debugEnabled = config.enableLazyInit;
        setBundleName(config.entryBundleName);
    }

    public static void setBundleName(String name) {
        // The name is trimmed and no separator is added, so name " pay " with message "start" logs
        // "paystart".
        bundleName = name == null ? "" : name.trim();
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, bundleName + msg);
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (debugEnabled) {
            Log.v(tag, bundleName + msg);
        }
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, bundleName + msg);
        }
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, bundleName + msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, bundleName + msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, bundleName + msg, t);
    }

    public static void error(Throwable t) {
        // There is no message of its own, so the line carries just the bundle name and the stack
        // trace.
        Log.e(TAG, bundleName, t);
    }

    public static void e(Throwable t) {
        error(t);
    }

    public static void logError(Throwable t) {
        error(t);
    }

    public static void logException(Throwable t) {
        error(t);
    }

    /** The varargs forms: the message followed by its arguments. */
    public static void debug() {
        debug(TAG, "");
    }

    /**
     * The arguments are appended in Arrays.toString form, so debug("n", 1, 2) logs "n[1, 2]". With
     * exactly two String arguments Java picks the non-varargs debug(tag, msg) overload instead.
     */
    public static void debug(String msg, Object... args) {
        debug(TAG, msg + java.util.Arrays.toString(args));
    }

    public static void warn(String msg, Object... args) {
        warn(TAG, msg + java.util.Arrays.toString(args));
    }

    public static void error(String msg, Object... args) {
        error(TAG, msg + java.util.Arrays.toString(args));
    }

    public static void error(String msg, Throwable t, Object... args) {
        error(TAG, msg + java.util.Arrays.toString(args), t);
    }
}
