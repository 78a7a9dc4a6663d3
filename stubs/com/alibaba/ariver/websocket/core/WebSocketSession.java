// Stand-in for the mini-program kernel's WebSocket session (com.alibaba.ariver.websocket.core.WebSocketSession):
// the session of one app. There is no network here, so it connects nowhere: a connect tells the listener
// that the socket failed and throws; the socket is never open, so nothing is sent or closed.
package com.alibaba.ariver.websocket.core;

import java.io.IOException;
import java.util.Map;

public class WebSocketSession {

    public void connect(String url, String socketId, Map<String, String> headers, WebSocketCallback callback)
            throws IOException {
        String message = "no WebSocket server reachable: " + url;
        if (callback != null) {
            callback.onSocketError(-1, message);
        }
        throw new IOException(message);
    }

    public boolean isSocketOpened(String socketId) {
        return false;
    }

    public void sendText(String socketId, String text) {
        throw new IllegalStateException("socket " + socketId + " is not open");
    }

    public void sendBytes(String socketId, byte[] bytes) {
        throw new IllegalStateException("socket " + socketId + " is not open");
    }

    public void closeSocket(String socketId) {
    }
}
