/*
 * Plain holder for the WebSocket URL, stored during connection setup, and the session id, stored
 * after a matching handshake.
 */
package com.alibaba.ariver.tools.core;

public class RVToolsSession {
    private String sessionId;
    private String webSocketUrl;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getWebSocketUrl() {
        return webSocketUrl;
    }

    public void setWebSocketUrl(String webSocketUrl) {
        this.webSocketUrl = webSocketUrl;
    }
}
