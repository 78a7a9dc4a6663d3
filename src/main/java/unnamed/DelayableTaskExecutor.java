package unnamed;

/**
 * Runs jobs off the caller's thread, at once or after a delay.
 */
public interface DelayableTaskExecutor {
    void execute(Runnable job);

    /**
     * The job runs once, delayMillis milliseconds after this call.
     */
    void executeDelayed(Runnable job, int delayMillis);
}
