/*
 * Writes the scan screens' messages to the Android log under one tag. The two log methods write at
 * debug level, and the three error methods write at error level.
 */
package unnamed;

import android.util.Log;

/**
 * The scan screens' log.
 */
public class DebugLogger {
    private static final String TAG = "scancode";

    public static void log(String format, Object... args) {
        // The format is applied only when arguments are given, so a message holding % with no
        // arguments is logged as it is.
        Log.d(TAG, args == null || args.length == 0 ? format : String.format(format, args));
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logError(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }

    /**
     * This writes the same entry as logError with a throwable.
     */
    public static void logThrowable(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }
}
