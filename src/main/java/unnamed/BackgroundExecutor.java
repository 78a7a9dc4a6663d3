package unnamed;

/**
 * Runs the scan screen's checks of preview frames off the main thread.
 */
public class BackgroundExecutor {
    public static void execute(Runnable task) {
        // Hands the task over and returns; no result or ordering is offered.
        ThreadUtil.runAsync(task);
    }
}
