/*
 * Sends info and debug messages to TLog every time and to Android Log only when the app is
 * debuggable; errors go only to TLog, and logAndroidDebug writes only to Android Log.
 */
package unnamed;

import android.util.Log;

import com.taobao.tao.log.TLog;

public class SoLog {

    public static final String TAG = "SoLoader";

    public static void info(String msg) {
        logInfo(TAG, msg);
    }

    public static void logInfo(String tag, String msg) {
        // isDebuggable is false until the manager has an application, so messages logged that
        // early go only to TLog.
        if (SoLoaderManager.getInstance().isDebuggable()) {
            Log.i(tag, msg);
        }
        // 自己定制的日志
        TLog.logi(tag, msg);
    }

    public static void debug(String msg) {
        logDebug(TAG, msg);
    }

    public static void logDebug(String tag, String msg) {
        if (SoLoaderManager.getInstance().isDebuggable()) {
            Log.d(tag, msg);
        }

        TLog.logd(tag, msg);
    }

    public static void logException(Throwable e) {
        logError(SoPatchUtils.stackTraceToString(e));
    }

    public static void logError(String msg) {
        logErrorTag(TAG, msg);
    }

    public static void logErrorTag(String tag, String msg) {
        TLog.loge(tag, msg);
    }

    public static void logAndroidDebug(String msg) {
        Log.d(TAG, msg);
    }
}
