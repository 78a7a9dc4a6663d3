package unnamed;

/**
 * A request callback that also hears, on the main thread, that its request is about to be sent.
 */
public interface ApiCallback {
    void onResult(int requestId, Object task);
}
