package unnamed;

/**
 * Listener for one file transfer: start, progress, finish and error.
 */
public interface EventData {
    void onStart();

    void onProgress(int progress);

    void onFinish(String result);

    /**
     * Reports a failure with its code, a message and detail text.
     */
    void onError(String code, String message, String detail);
}
