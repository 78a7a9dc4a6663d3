// Stand-in for the mini-program kernel's WebSocket session (com.alibaba.ariver.websocket.core.WebSocketSession):
// the session of one app; it connects nowhere.
package com.alibaba.ariver.websocket.core;

public class WebSocketSession {
}
