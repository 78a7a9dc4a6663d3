/*
 * Shares one Handler on the main looper; work posted to it runs on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler.
 */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Handler mainHandler() {
        return MAIN;
    }
}
