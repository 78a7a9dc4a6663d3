// Stand-in for the performance-probe SDK's loopers: the handler of its own background thread.
package com.ali.telescope.internal.looper;

import android.os.Handler;
import android.os.HandlerThread;

public class Loopers {
    private static Handler handler;

    public static synchronized Handler getTelescopeHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("telescope");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
