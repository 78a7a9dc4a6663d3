package unnamed;

/**
 * The Linux thread id that ThreadIdRecorder last recorded.
 */
final class ThreadIdHolder {
    /**
     * Volatile, so a read on another thread sees the latest recorded id.
     */
    static volatile int threadId;
}
