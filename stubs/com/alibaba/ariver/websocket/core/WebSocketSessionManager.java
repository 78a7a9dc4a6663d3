// Stand-in for the mini-program kernel's WebSocket client (com.alibaba.ariver.websocket.core.WebSocketSessionManager):
// there is no network here; it makes the sessions (see WebSocketSession) and keeps the last one made for each id.
package com.alibaba.ariver.websocket.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebSocketSessionManager {
    private static final WebSocketSessionManager INSTANCE = new WebSocketSessionManager();

    private final Map<String, WebSocketSession> sessions = new ConcurrentHashMap<>();

    public static WebSocketSessionManager getInstance() {
        return INSTANCE;
    }

    public WebSocketSession createSession(String appId) {
        WebSocketSession session = new WebSocketSession();
        sessions.put(appId, session);
        return session;
    }

    /** The last session made for the id, or null. */
    public WebSocketSession getSession(String appId) {
        return sessions.get(appId);
    }
}
