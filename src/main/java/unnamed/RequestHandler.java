/*
 * Handles a request for a target on a channel using the given connection.
 */
package unnamed;

public interface RequestHandler {

    void handleRequest(Channel channel, Target2 requestTarget, ChannelConnection connection);

}
