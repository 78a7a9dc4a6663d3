/*
 * Event sink for a trace-debug socket channel; only the message callbacks omit the channel id.
 */
package com.alibaba.ariver.tracedebug.ws;

public interface TraceDebugWSCallback {
    void onConnected(String channelId);
    void onDisconnected(String channelId);
    void onBinaryMessage(byte[] data);
    void onTextMessage(String message);
    void onError(String channelId, int code, String message);
}
