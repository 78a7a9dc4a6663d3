package unnamed;

import android.os.SystemClock;
import android.view.Choreographer;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the frames the main thread draws while it runs; start and stop it on the main thread.
 */
public class FpsSampler implements Choreographer.FrameCallback {

    private final AtomicInteger frames = new AtomicInteger();
    private volatile long lastReadMillis = SystemClock.uptimeMillis();
    private volatile boolean running;

    public void start() {
        if (!running) {
            running = true;
            frames.set(0);
            lastReadMillis = SystemClock.uptimeMillis();
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    public void stop() {
        running = false;
        Choreographer.getInstance().removeFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (running) {
            frames.incrementAndGet();
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    /** The frames a second since the last reading (or the start). */
    public int getFps() {
        long now = SystemClock.uptimeMillis();
        long elapsed = now - lastReadMillis;
        int counted = frames.getAndSet(0);
        lastReadMillis = now;
        return elapsed > 0 ? (int) Math.round(counted * 1000.0 / elapsed) : 0;
    }
}
