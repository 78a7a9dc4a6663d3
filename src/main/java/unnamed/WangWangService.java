package unnamed;

/**
 * The chat (WangWang) service that sends a message to a user by nick name; the answer comes through
 * the callback.
 */
public interface WangWangService {
    /**
     * The method returns nothing, so the outcome reaches the caller only through the callback.
     */
    void sendText(String userName, String text, MessageCallback callback);

    void sendImage(String userName, String imageUrl, MessageCallback callback);
}
