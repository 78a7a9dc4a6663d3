// Stand-in for the mini-program kernel's WebSocket client (com.alibaba.ariver.websocket.core.WebSocketSessionManager):
// there is no network here; it makes an app's session, which connects nowhere.
package com.alibaba.ariver.websocket.core;

public class WebSocketSessionManager {
    private static final WebSocketSessionManager INSTANCE = new WebSocketSessionManager();

    public static WebSocketSessionManager getInstance() {
        return INSTANCE;
    }

    public WebSocketSession createSession(String appId) {
        return new WebSocketSession();
    }
}
