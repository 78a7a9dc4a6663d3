package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;

/**
 * The frames a second the main thread draws, counted over a window of half a second; each reading starts the
 * next window. Start and stop it on the main thread.
 */
public class FpsSampler implements Choreographer.FrameCallback {

    private static final long WINDOW_MILLIS = 500;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable countTask = new Runnable() {
        @Override
        public void run() {
            count();
        }
    };
    /**
     * running and fps are volatile because getFps may be called from any thread; the fields below
     * belong to the main thread.
     */
    private volatile boolean running;
    private volatile int fps;
    /** Main thread only. */
    private boolean counting;
    private long windowStart;
    private int frames;

    public void start() {
        running = true;
        count();
    }

    public void stop() {
        running = false;
        counting = false;
        Choreographer.getInstance().removeFrameCallback(this);
    }

    private void count() {
        // Opening a window only when none is open keeps a second frame callback from being posted.
        if (running && !counting) {
            counting = true;
            frames = 0;
            windowStart = SystemClock.uptimeMillis();
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        frames++;
        long elapsed = SystemClock.uptimeMillis() - windowStart;
        // Posted again every frame until half a second has passed or the sampler stops.
        if (running && elapsed < WINDOW_MILLIS) {
            Choreographer.getInstance().postFrameCallback(this);
        } else {
            // E.g. 31 frames in 516 ms gives round(60.08) = 60; no elapsed time gives 0.
            fps = elapsed > 0 ? (int) Math.round(frames * 1000.0 / elapsed) : 0;
            counting = false;
        }
    }

    /** The frames a second of the last window that ended; starts the next window. */
    public int getFps() {
        // Posted rather than run so the next window starts on the main thread; the value returned
        // is the last finished window's.
        mainHandler.post(countTask);
        return fps;
    }
}
