package unnamed;

/**
 * The message center's service, registered by MessageActivator.
 */
public interface MessageService {

    /**
     * Marks the messages of a type as read; callback may be null.
     */
    void clearUnread(String msgType, RequestCallback callback);
}
