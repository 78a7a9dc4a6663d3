/*
 * Times intervals per thread: tick starts a timer, split stores a labeled Record for the time
 * since the last start and restarts, tack returns elapsed milliseconds and stops, and drainRecords
 * stops and hands back the stored Records. State lives in a ThreadLocal, so each thread needs its
 * own tick first. When TraceGate is off, the gated methods do nothing and return -1 or an empty
 * list.
 */
package unnamed;

import com.taobao.weex.utils.WXLogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Stopwatch {
    private static final ThreadLocal<Stopwatch> threadInstances = new ThreadLocal<>();

    private long startNanos;
    private long startMillis;
    private List<Record> records = new ArrayList<>();

    private static void ensureInstance() {
        if (threadInstances.get() == null) {
            threadInstances.set(new Stopwatch());
        }
    }

    public static void tick() {
        if (TraceGate.isEnabled()) {
            try {
                ensureInstance();
                // A nonzero start means the previous interval was never ended by tack; it is only
                // warned about and then overwritten.
                if (threadInstances.get().startNanos != 0) {
                    WXLogUtils.w("Stopwatch", "Stopwatch is not reset");
                }
                threadInstances.get().startNanos = System.nanoTime();
                threadInstances.get().startMillis = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void split(String label) {
        if (TraceGate.isEnabled()) {
            try {
                Record r = new Record();
                // This is read before restart, because restart's tick overwrites startMillis with
                // the new interval's start. If this thread never ticked, get() is null, the
                // exception is caught and no Record is added.
                long startMillis = threadInstances.get().startMillis;
                double elapsed = restart();
                r.label = label;
                r.elapsedMillis = elapsed;
                r.startTime = startMillis;
                threadInstances.get().records.add(r);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static List<Record> drainRecords() {
        if (TraceGate.isEnabled()) {
            ensureInstance();
            // Stopping the timer zeroes startNanos so the next tick does not warn; the elapsed
            // value is discarded.
            tack();
            List<Record> records = threadInstances.get().records;
            // Swapping in a new list hands the caller the old one, and later splits do not add to
            // it.
            threadInstances.get().records = new ArrayList<Record>();
            return records;
        } else {
            return Collections.emptyList();
        }
    }

    public static double tack() {
        if (TraceGate.isEnabled()) {
            try {
                long startNanos = threadInstances.get().startNanos;
                if (startNanos == 0) {
                    WXLogUtils.w("Stopwatch", "Should call Stopwatch.tick() before Stopwatch.tack() called");
                }
                long elapsedNanos = System.nanoTime() - startNanos;
                // Zero marks the timer as stopped.
                threadInstances.get().startNanos = 0;
                return nanosToMillis(elapsedNanos);
            } catch (Throwable e) {
                e.printStackTrace();
                return -1;
            }
        } else {
            return -1;
        }
    }

    public static long startTimeMillis() {
        if (TraceGate.isEnabled()) {
            try {
                return threadInstances.get().startMillis;
            } catch (Throwable e) {
                e.printStackTrace();
                return -1;
            }
        } else {
            return -1;
        }
    }

    public static double restart() {
        double r = tack();
        tick();
        return r;
    }

    public static double elapsedMillisSince(long nanos) {
        return nanosToMillis(System.nanoTime() - nanos);
    }

    /**
     * Example: 2,500,000 ns gives 2.5 ms.
     */
    public static double nanosToMillis(long nanos) {
        return nanos / 1000000.0;
    }

    public static class Record {
        public String label;
        public double elapsedMillis;
        public long startTime;
    }
}
