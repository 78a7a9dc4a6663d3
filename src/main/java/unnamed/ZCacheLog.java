package unnamed;

import android.util.Log;

/**
 * The ZCache log lines, under one tag.
 */
public class ZCacheLog {
    /**
     * All ZCache messages share this tag, so they can be filtered together in logcat.
     */
    private static final String TAG = "ZCache";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
