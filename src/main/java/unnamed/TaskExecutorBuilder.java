package unnamed;

/**
 * Makes an executor for the scan screens' decode tasks: each one runs its tasks one after another.
 */
public class TaskExecutorBuilder {
    /**
     * Each call makes a new executor with its own thread, not the shared instance.
     */
    public TaskExecutor build() {
        return new TaskExecutor();
    }
}
