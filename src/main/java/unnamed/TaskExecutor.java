package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks off the main thread, one at a time, in the order they were handed in.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    /**
     * One worker thread, so tasks run strictly one after another in the order they were handed in.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    /** Runs an AsyncTask on this executor (its results still reach the main thread). */
    public <Params> void execute(android.os.AsyncTask<Params, ?, ?> task, Params... params) {
        task.executeOnExecutor(executor, params);
    }
}
