/*
 * Sink for stats given as string dimensions and numeric values, with an enabled check.
 */
package unnamed;

import java.util.Map;

public interface PerformanceReporter {
    void reportStats(Map<String, String> data, Map<String, Double> args);

    void reportStatsWithFlag(Map<String, String> data, Map<String, Double> args, String flag, boolean check);

    boolean isEnabled();
}
