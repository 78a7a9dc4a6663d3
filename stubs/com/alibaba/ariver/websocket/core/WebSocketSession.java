// Stand-in for the mini-program kernel's WebSocket session (com.alibaba.ariver.websocket.core.WebSocketSession):
// the IDE's servers are outside, so a socket connects to nothing: it opens at once on this machine, keeps the
// address, headers and the texts and bytes sent on it (a test can read them, and send what the IDE would), and
// closes when asked.
package com.alibaba.ariver.websocket.core;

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
    private final List<byte[]> bytes = Collections.synchronizedList(new ArrayList<byte[]>());

    public void connect(String url, String socketId, Map<String, String> headers, WebSocketCallback callback) {
        this.url = url;
        this.socketId = socketId;
        this.headers = headers != null ? new HashMap<>(headers) : Collections.<String, String>emptyMap();
        this.callback = callback;
        opened = true;
        if (callback != null) {
            callback.onSocketOpen();
        }
    }

    public boolean isSocketOpened(String socketId) {
        return opened && socketId != null && socketId.equals(this.socketId);
    }

    public void sendText(String socketId, String text) {
        if (isSocketOpened(socketId)) {
            texts.add(text);
        }
    }

    public void sendBytes(String socketId, byte[] data) {
        if (isSocketOpened(socketId)) {
            bytes.add(data);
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
