/*
 * Callback for one message type; returning false from keepListening removes the handler after its
 * first message.
 */
package com.alibaba.ariver.tools.connect;

public interface WebSocketMessageHandler {
    void onMessage(WebSocketWrapper wrapper, String msg);

    boolean keepListening();
}
