package unnamed;

import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * The scan screen's measures for the monitor: the time it takes to open, the time to a code of each
 * kind, and whether a scan ended with a code.
 */
public class ScanStats {
    private static final String MODULE = "scancode";

    public static void init() {
        // Counts one opening per call.
        AppMonitor.Counter.commit(MODULE, "page_open", 1);
    }

    public static void recordOpenTime(long millis) {
        AppMonitor.Counter.commit(MODULE, "open_time", millis);
    }

    public static void recordResult(String type, long millis) {
        // The code kind goes in as the counter's argument, so times are kept per kind.
        AppMonitor.Counter.commit(MODULE, "scan_time", type, millis);
    }

    public static void recordScanEnd(boolean success) {
        if (success) {
            AppMonitor.Alarm.commitSuccess(MODULE, "scan");
        } else {
            // A scan that ends without a code is committed as a failure with code NO_CODE.
            AppMonitor.Alarm.commitFail(MODULE, "scan", null, "NO_CODE", "left without a code");
        }
    }
}
