package unnamed;

import android.content.Context;
import android.os.Process;

import com.alibaba.triver.utils.PerformanceUtils;

/**
 * The app process's memory in MB: its proportional set size as the system counts it, or the Java heap in use
 * when the system gives none.
 */
public class MemorySampler {

    private final Context context;

    public MemorySampler(Context context) {
        this.context = context;
    }

    public String getMemoryUsage() {
        float pss = PerformanceUtils.getProcessMemoryMb(Process.myPid(), context);
        // Zero or less means the system gave no size.
        if (pss > 0) {
            // The cast truncates, so 123.7 MB reads as "123".
            return String.valueOf((int) pss);
        }
        Runtime runtime = Runtime.getRuntime();
        // Heap in use, floored to whole MB. For example, 52428800 bytes reads as "50".
        return String.valueOf((runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024));
    }
}
