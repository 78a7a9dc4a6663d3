package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the page performance monitor; it keeps when each page was left.
 */
public class MonitorService {
    private static final PerformanceMonitor performanceMonitor = new PerformanceMonitor();

    public static PerformanceMonitor getPerformanceMonitor() {
        return performanceMonitor;
    }

    public static class PerformanceMonitor {
        /**
         * Keyed by url. A later exit of the same page replaces its time but keeps the page's first
         * position in the order.
         */
        public final Map<String, Long> exits = new LinkedHashMap<>();

        public synchronized void didExitAtTime(String url, long time) {
            exits.put(url, time);
        }
    }
}
