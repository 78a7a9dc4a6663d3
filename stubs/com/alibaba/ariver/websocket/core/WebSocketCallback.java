// Stand-in for the mini-program kernel's WebSocket listener (com.alibaba.ariver.websocket.core.WebSocketCallback):
// what a session tells the one who opened its socket.
package com.alibaba.ariver.websocket.core;

public interface WebSocketCallback {
    void onSocketOpen();

    void onTextMessage(String msg);

    void onBinaryMessage(byte[] bytes);

    void onSocketClose();

    void onSocketError(int code, String message);
}
