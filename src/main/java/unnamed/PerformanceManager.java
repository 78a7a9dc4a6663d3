/*
 * Holds one process-wide PerformanceReporter that callers set and read; it stays null until
 * setReporter is called.
 */
package unnamed;

public class PerformanceManager {
    private static PerformanceManager instance;
    private PerformanceReporter reporter;

    public static PerformanceManager getInstance() {
        if (instance == null) {
            synchronized (PerformanceManager.class) {
                // The null check is repeated inside the lock, so a caller that waited on the lock
                // does not create a second instance.
                if (instance == null) {
                    instance = new PerformanceManager();
                }
            }
        }
        return instance;
    }

    public void setReporter(PerformanceReporter reporter) {
        this.reporter = reporter;
    }

    public PerformanceReporter getReporter() {
        return this.reporter;
    }
}
