package com.alibaba.ariver.tracedebug.ws;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.websocket.core.WebSocketCallback;
import com.alibaba.ariver.websocket.core.WebSocketSession;
import com.alibaba.ariver.websocket.core.WebSocketSessionManager;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.Map;

/**
 * Wraps one trace-debug WebSocket session; status is volatile so send can read it from any thread
 * while callbacks update it.
 */
public class TraceDebugWSChannel implements WebSocketCallback {

    private static final String LOG_TAG = "TraceDebugLog";
    protected volatile TraceDebugWSChannelStatus status
        = TraceDebugWSChannelStatus.DISCONNECT;
    private String channelId;
    private WebSocketSession webSocket;
    private final TraceDebugWSCallback listener;

    public TraceDebugWSChannel(String channelId, TraceDebugWSCallback listener) {
        // The prefix keeps these session ids apart from other sessions held by the shared session
        // manager.
        this.channelId = "ws-trace-debug-" + channelId;
        this.listener = listener;
    }

    public TraceDebugWSChannelStatus getStatus() {
        return status;
    }

    public void connect(String url, Map<String, String> headers)
        throws IOException, InvalidParameterException {
        // A fresh session replaces any earlier one without closing it, so call disconnect first
        // when reconnecting.
        webSocket = WebSocketSessionManager.getInstance().createSession(channelId);
        webSocket.connect(url, channelId, headers, this);
        // Set only after connect returns; if onOpen fires first, this line moves status back from
        // CONNECTED to CONNECTING.
        status = TraceDebugWSChannelStatus.CONNECTING;
    }

    /**
     * Returns false unless onOpen has been seen since the last connect, so early messages are
     * dropped, not queued.
     */
    public synchronized boolean send(String data) {
        if (status != TraceDebugWSChannelStatus.CONNECTED) {
            RVLogger.e(LOG_TAG, "send... not connecting!");
            return false;
        }
        if (webSocket != null) {
            webSocket.send(channelId, data);
            return true;
        }
        RVLogger.e(LOG_TAG, "Oops!! Something wrong to send... msg:" + data);
        return false;
    }

    /**
     * Status drops at once, so send fails even before onClose arrives.
     */
    public void disconnect() {
        status = TraceDebugWSChannelStatus.DISCONNECT;
        if (webSocket != null) {
            webSocket.close(channelId);
        }
    }

    @Override
    public void onOpen() {
        status = TraceDebugWSChannelStatus.CONNECTED;
        if (listener != null) {
            listener.onConnected(channelId);
        }
    }

    @Override
    public void onClose() {
        status = TraceDebugWSChannelStatus.DISCONNECT;
        if (listener != null) {
            listener.onDisconnected(channelId);
        }
    }

    @Override
    public void onMessage(byte[] data) {
        if (listener != null) {
            listener.onBinaryMessage(data);
        }
    }

    @Override
    public void onMessage(String text) {
        if (listener != null) {
            listener.onTextMessage(text);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            listener.onError(channelId, code, message);
        }
    }
}
