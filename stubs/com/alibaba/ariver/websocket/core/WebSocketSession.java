// Stand-in for the mini-program kernel's WebSocket session (com.alibaba.ariver.websocket.core.WebSocketSession):
// the session of one app. There is no network here: the IDE's servers are outside, so a connect tells the listener
// that the socket failed and throws, unless an IDE listens at the address on this machine (a test's own call,
// WebSocketSessionManager.listen); then the socket opens, keeps its address, headers and the texts sent on it
// (a test reads them and sends what the IDE would with receive) and closes when asked.
package com.alibaba.ariver.websocket.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebSocketSession {
    private String url;
    private Map<String, String> headers = Collections.emptyMap();
    private String socketId;
    private WebSocketCallback callback;
    private volatile boolean opened;
    private final List<String> texts = Collections.synchronizedList(new ArrayList<String>());

    public void connect(String url, String socketId, Map<String, String> headers, WebSocketCallback callback)
            throws IOException {
        this.url = url;
        this.socketId = socketId;
        this.headers = headers != null ? new HashMap<>(headers) : Collections.<String, String>emptyMap();
        this.callback = callback;
        if (!WebSocketSessionManager.getInstance().isListening(url)) {
            String message = "no WebSocket server reachable: " + url;
            if (callback != null) {
                callback.onSocketError(-1, message);
            }
            throw new IOException(message);
        }
        opened = true;
        if (callback != null) {
            callback.onSocketOpen();
        }
    }

    public boolean isSocketOpened(String socketId) {
        return opened && socketId != null && socketId.equals(this.socketId);
    }

    public void sendText(String socketId, String text) {
        if (!isSocketOpened(socketId)) {
            throw new IllegalStateException("socket " + socketId + " is not open");
        }
        texts.add(text);
    }

    public void sendBytes(String socketId, byte[] bytes) {
        if (!isSocketOpened(socketId)) {
            throw new IllegalStateException("socket " + socketId + " is not open");
        }
    }

    public void closeSocket(String socketId) {
        if (isSocketOpened(socketId)) {
            opened = false;
            if (callback != null) {
                callback.onSocketClose();
            }
        }
    }

    /** What the IDE sends on the open socket: handed to its listener as text. */
    public void receive(String text) {
        if (opened && callback != null) {
            callback.onTextMessage(text);
        }
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /** The texts sent on the socket, oldest first. */
    public List<String> getSentTexts() {
        synchronized (texts) {
            return new ArrayList<>(texts);
        }
    }
}
