package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Process;

/**
 * The app process's memory in MB: its proportional set size as the system counts it, or the Java heap in use
 * when the system gives none.
 */
public class MemorySampler {

    private final ActivityManager activityManager;

    public MemorySampler(Context context) {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public String getMemoryUsage() {
        try {
            Debug.MemoryInfo[] infos = activityManager.getProcessMemoryInfo(new int[] {Process.myPid()});
            if (infos != null && infos.length > 0 && infos[0].getTotalPss() > 0) {
                return String.valueOf(infos[0].getTotalPss() / 1024);
            }
        } catch (Exception ignored) {
            // the system's figures are not available; the heap below is
        }
        Runtime runtime = Runtime.getRuntime();
        return String.valueOf((runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024));
    }
}
