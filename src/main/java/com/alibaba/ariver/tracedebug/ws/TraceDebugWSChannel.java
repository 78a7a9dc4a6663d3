/*
 * Wraps one named WebSocket session from the shared session manager and tracks its state, so that
 * text is sent only after the socket reports open. Callers call connect, then send, then
 * disconnect. The session calls back into this object, which updates the status and forwards each
 * event to the optional listener. Status moves from DISCONNECT to CONNECTING on connect, to
 * CONNECTED on open, and back to DISCONNECT on disconnect or close. Errors are forwarded but leave
 * the status as it is.
 */
package com.alibaba.ariver.tracedebug.ws;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.websocket.core.WebSocketCallback;
import com.alibaba.ariver.websocket.core.WebSocketSession;
import com.alibaba.ariver.websocket.core.WebSocketSessionManager;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.Map;

public class TraceDebugWSChannel implements WebSocketCallback {

    private static final String LOG_TAG = "TraceDebugLog";
    /**
     * Connect, disconnect and the socket callbacks write this without a lock, and send reads it
     * under the lock, so volatile is what makes each write visible to the other paths.
     */
    protected volatile TraceDebugWSChannelStatus status
        = TraceDebugWSChannelStatus.DISCONNECT;
    private String channelId;
    private WebSocketSession webSocket;
    private final TraceDebugWSCallback listener;

    public TraceDebugWSChannel(String channelId, TraceDebugWSCallback listener) {
        // The prefixed id is the session key and is also what the listener receives; for example,
        // id "42" becomes "ws-trace-debug-42".
        this.channelId = "ws-trace-debug-" + channelId;
        this.listener = listener;
    }

    public TraceDebugWSChannelStatus getStatus() {
        return status;
    }

    public void connect(String url, Map<String, String> headers)
        throws IOException, InvalidParameterException {
        // Each connect asks the manager for a session under this id and replaces the stored
        // reference.
        webSocket = WebSocketSessionManager.getInstance().createSession(channelId);
        // Set before connecting, so an open reported during connect is not turned back to CONNECTING.
        status = TraceDebugWSChannelStatus.CONNECTING;
        webSocket.connect(url, channelId, headers, this);
    }

    /**
     * Returns false unless the open has been seen since the last connect, so early messages are
     * dropped, not queued.
     */
    public synchronized boolean send(String data) {
        if (status != TraceDebugWSChannelStatus.CONNECTED) {
            RVLogger.e(LOG_TAG, "send... not connecting!");
            return false;
        }
        if (webSocket != null) {
            webSocket.sendText(channelId, data);
            return true;
        }
        RVLogger.e(LOG_TAG, "Oops!! Something wrong to send... msg:" + data);
        return false;
    }

    /**
     * Status drops at once, so send fails even before the close arrives.
     */
    public void disconnect() {
        status = TraceDebugWSChannelStatus.DISCONNECT;
        if (webSocket != null) {
            webSocket.closeSocket(channelId);
        }
    }

    @Override
    public void onSocketOpen() {
        status = TraceDebugWSChannelStatus.CONNECTED;
        if (listener != null) {
            listener.onConnected(channelId);
        }
    }

    @Override
    public void onSocketClose() {
        status = TraceDebugWSChannelStatus.DISCONNECT;
        if (listener != null) {
            listener.onDisconnected(channelId);
        }
    }

    @Override
    public void onBinaryMessage(byte[] data) {
        if (listener != null) {
            listener.onBinaryMessage(data);
        }
    }

    @Override
    public void onTextMessage(String text) {
        if (listener != null) {
            listener.onTextMessage(text);
        }
    }

    @Override
    public void onSocketError(int code, String message) {
        if (listener != null) {
            listener.onError(channelId, code, message);
        }
    }
}
