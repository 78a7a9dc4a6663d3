package unnamed;

/**
 * Answer of a chat message send.
 */
public interface MessageCallback {
    void onSuccess(String message);

    void onError(int errorCode, String errorMessage);
}
