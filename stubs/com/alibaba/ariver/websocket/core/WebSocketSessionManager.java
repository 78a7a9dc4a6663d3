// Stand-in for the mini-program kernel's WebSocket client (com.alibaba.ariver.websocket.core.WebSocketSessionManager):
// there is no network here; it makes the sessions (see WebSocketSession), keeps the last one made for each id, and
// knows the addresses an IDE listens at on this machine (none unless a test's own call adds one).
package com.alibaba.ariver.websocket.core;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class WebSocketSessionManager {
    private static final WebSocketSessionManager INSTANCE = new WebSocketSessionManager();

    private final Map<String, WebSocketSession> sessions = new ConcurrentHashMap<>();
    private final Set<String> listening = new CopyOnWriteArraySet<>();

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

    /** An IDE on this machine takes sockets to this address (a test's own call). */
    public void listen(String url) {
        listening.add(url);
    }

    boolean isListening(String url) {
        return url != null && listening.contains(url);
    }
}
