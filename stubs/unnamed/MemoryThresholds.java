// Stand-in for the memory-watch SDK's MemoryThresholds: the baseline of free native memory.
package unnamed;

public class MemoryThresholds {
    private static final MemoryThresholds INSTANCE = new MemoryThresholds();

    public static MemoryThresholds getInstance() {
        return INSTANCE;
    }

    /** 100 MB, the baseline the level bands are added to. */
    public long getBaseMemory() {
        return 100L * 1024 * 1024;
    }
}
