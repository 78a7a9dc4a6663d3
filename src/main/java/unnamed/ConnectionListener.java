/*
 * Callbacks from a connection for opening, status codes, incoming data, a result, and closing with
 * a reason code.
 */
package unnamed;

public interface ConnectionListener {
    void onOpen(ChannelConnection connection);
    void onStatus(ChannelConnection connection, int statusCode);
    void onData(ChannelConnection connection, ProtocolData data);
    void onResult(ChannelConnection connection, Result result);
    void onClose(ChannelConnection connection, int reasonCode);
}
