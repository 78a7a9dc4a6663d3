/*
 * Wraps one WebSocket session for the tools connection and routes incoming messages to handlers by
 * message type. connectSync opens the socket and waits for the event handler's open signal, and
 * sendMessage requires an open socket. Received text passes through the event handler's executor
 * into handleResponse. The handler registry is static, so every wrapper instance shares it and any
 * wrapper's disconnect clears it.
 */
package com.alibaba.ariver.tools.connect;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.message.MessageParser;
import com.alibaba.ariver.tools.message.MessageType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 封装WebSocket会话提供的如下功能：
 * 1. 建立连接
 * 2. 发送消息
 */
@Keep
public class WebSocketWrapper {
    private static final String LOG_TAG = "RVTools_WebSocketWrapper";
    /**
     * Handlers per message type, called in registration order. One-shot handlers are removed after
     * they run.
     */
    private static final Map<MessageType, List<WebSocketMessageHandler>> sResponseHandlersMap = new ConcurrentHashMap<>();

    private com.alibaba.ariver.websocket.core.WebSocketSession webSocketSession;
    private String appId;
    private String sessionId;
    /**
     * Single-use: once the open callback counts it down, a later connectSync on this wrapper no
     * longer waits.
     */
    CountDownLatch mSocketOpenCountDownLatch = new CountDownLatch(1);

    private com.alibaba.ariver.websocket.core.WebSocketCallback rvWebSocketCallback = new WebSocketEventHandler(this);

    public WebSocketWrapper(String appId) {
        this.appId = appId;
        // Construction time in milliseconds serves as the session id for every connect, send and
        // close on this wrapper.
        this.sessionId = String.valueOf(System.currentTimeMillis());
    }

    public void connectSync(String serverUrl, Map<String, String> customHeaders) throws IOException {
        if (this.webSocketSession == null) {
            this.webSocketSession = WebSocketSessionFactory.createSession(this.appId);
        }
        this.webSocketSession.connect(serverUrl, this.sessionId, customHeaders, rvWebSocketCallback);

        try {
            // Returns after the open signal or after 2000 ms without throwing, so callers check
            // isConnectionOpened to tell the two apart.
            mSocketOpenCountDownLatch.await(2000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void sendMessage(String message) {
        if (!this.isConnectionOpened()) {
            // Sending before a successful connect, or after the socket closes, fails fast here.
            throw new IllegalStateException("webSocket session is closed");
        }

        this.webSocketSession.sendText(this.sessionId, message);
    }

    public void sendMessage(byte[] message) {
        if (!this.isConnectionOpened()) {
            throw new IllegalStateException("session is closed");
        }

        this.webSocketSession.sendBytes(this.sessionId, message);
    }

    public void disconnect() {
        if (this.isConnectionOpened()) {
            this.webSocketSession.closeSocket(this.sessionId);
        }
        // Clears the handlers for every message type, whatever the socket state.
        removeAll();
    }

    public boolean isConnectionOpened() {
        return this.webSocketSession != null && this.webSocketSession.isSocketOpened(this.sessionId);
    }

    public void registerResponseHandler(@NonNull MessageType messageType, @NonNull WebSocketMessageHandler messageHandler) {
        // Get-or-create, then put back, so a newly created list becomes visible in the map.
        List<WebSocketMessageHandler> handlerList = sResponseHandlersMap.get(messageType);
        if (handlerList == null) {
            handlerList = new ArrayList<>();
        }
        handlerList.add(messageHandler);
        sResponseHandlersMap.put(messageType, handlerList);
    }

    public void removeResponseHandler(@NonNull MessageType messageType, @NonNull WebSocketMessageHandler messageHandler) {
        List<WebSocketMessageHandler> handlerList = sResponseHandlersMap.get(messageType);
        if (handlerList != null) {
            handlerList.remove(messageHandler);
        }
    }

    public void removeAllResponseHandler(@NonNull MessageType messageType) {
        sResponseHandlersMap.remove(messageType);
    }

    public void removeAll() {
        sResponseHandlersMap.clear();
    }

    public List<WebSocketMessageHandler> getResponseHandlers(MessageType messageType) {
        return sResponseHandlersMap.get(messageType);
    }

    /**
     * 处理服务端返回的各种消息
     */
    final void handleResponse(String responseContent) {
        // Messages whose type cannot be parsed are dropped without a log.
        MessageType messageType = MessageParser.parseMessageType(responseContent);
        if (messageType != null) {
            List<WebSocketMessageHandler> messageHandlers = this.getResponseHandlers(messageType);
            if (messageHandlers != null && messageHandlers.size() > 0) {
                Iterator<WebSocketMessageHandler> iterator = messageHandlers.iterator();
                while (iterator.hasNext()) {
                    WebSocketMessageHandler messageHandler = iterator.next();
                    messageHandler.onMessage(this, responseContent);
                    // Checked after the handler runs. Removing through the iterator avoids a
                    // concurrent modification error during the loop.
                    if (!messageHandler.keepListening()) {
                        iterator.remove();
                    }
                }
            } else {
                // Reached when a parsed type has no registered handler, including after a one-shot
                // handler has already been removed.
                RVLogger.e(LOG_TAG, "unknown message: " + responseContent);
            }
        }
    }

}
