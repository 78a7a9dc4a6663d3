package unnamed;

import com.taobao.android.task.TaskExecutor;

/**
 * Runs work off the main thread.
 */
public class ThreadUtil {
    public static void runAsync(Runnable task) {
        // Goes to the platform's TaskExecutor, not this package's single-thread one.
        TaskExecutor.execute(task);
    }
}
