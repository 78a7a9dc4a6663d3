package unnamed;

/**
 * Listener of one file upload: start, progress, the uploaded file's URL, or the error.
 */
public interface EventData {
    void onStart();

    void onProgress(int progress);

    void onFinish(String url);

    void onError(String errType, String errCode, String errMsg);
}
