/*
 * Connection contract: report its state, take a listener, and send protocol data tagged with an
 * int code.
 */
package unnamed;

public interface ChannelConnection {

    ConnectionState getState();

    void setListener(ConnectionListener listener);

    void send(ProtocolData out, int code);

    boolean isOpen();

    boolean isBusy();

    boolean isClosed();

}
