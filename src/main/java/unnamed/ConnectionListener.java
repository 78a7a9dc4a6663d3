package unnamed;

/**
 * Every callback receives the connection, so one listener can serve several connections.
 */
public interface ConnectionListener {
    void onOpen(Connection2 connection);
    void onStatus(Connection2 connection, int statusCode);
    void onData(Connection2 connection, ProtocolData data);
    void onResult(Connection2 connection, Result result);
    void onClose(Connection2 connection, int reasonCode);
}
