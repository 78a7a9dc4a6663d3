// Stand-in for the memory-watch SDK's handler thread, on which levels are handed out.
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public class WatchmemHandlerThread {
    private static final WatchmemHandlerThread INSTANCE = new WatchmemHandlerThread();
    private Handler handler;

    public static WatchmemHandlerThread getInstance() {
        return INSTANCE;
    }

    public synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("Watchmem");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
