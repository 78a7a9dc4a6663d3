// Stand-in for the mini-program kernel's WebSocket listener (com.alibaba.ariver.websocket.core.WebSocketCallback):
// what a session tells its owner (opened, a text or binary message, closed, failed). Each event does nothing
// unless the owner overrides it.
package com.alibaba.ariver.websocket.core;

public interface WebSocketCallback {
    default void onSocketOpen() {
    }

    default void onTextMessage(String message) {
    }

    default void onBinaryMessage(byte[] bytes) {
    }

    default void onSocketClose() {
    }

    default void onSocketError(int code, String message) {
    }
}
