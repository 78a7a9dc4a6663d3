/*
 * Obtains a session for the given app id from the session manager's shared instance. The wrapper
 * calls this once, lazily, on its first connect.
 */
package com.alibaba.ariver.tools.connect;

public class WebSocketSessionFactory {
    public static com.alibaba.ariver.websocket.core.WebSocketSession createSession(String appId) {
        com.alibaba.ariver.websocket.core.WebSocketSessionManager factory =
                com.alibaba.ariver.websocket.core.WebSocketSessionManager.getInstance();
        com.alibaba.ariver.websocket.core.WebSocketSession session = factory.createSession(appId);
        return session;
    }
}
