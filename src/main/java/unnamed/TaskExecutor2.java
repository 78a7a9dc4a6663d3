package unnamed;

/**
 * Runs jobs off the caller's thread, at once or after a delay.
 */
public interface TaskExecutor2 {
    void execute(Runnable job);

    void executeDelayed(Runnable job, int delayMillis);
}
