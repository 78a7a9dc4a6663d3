// Stand-in for the performance-monitor SDK's (APM) clock, which the code names unnamed.TimeSource:
// now() is the monotonic time in milliseconds its timestamps compare.
package unnamed;

import android.os.SystemClock;

public class TimeSource {
    public static long now() {
        return SystemClock.uptimeMillis();
    }
}
