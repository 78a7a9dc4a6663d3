package unnamed;

/**
 * Told how a file upload goes.
 */
public interface EventData {
    void onStart();

    void onProgress(int progress);

    void onFinish(String url);

    void onError(String code, String message, String status);
}
