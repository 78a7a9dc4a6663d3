package unnamed;

import android.util.Log;

/**
 * Debug log lines of the camera embed, under their tag.
 */
public class LogUtil {
    public static void log(String tag, String message) {
        // Written at debug level under the caller's tag.
        Log.d(tag, message);
    }
}
