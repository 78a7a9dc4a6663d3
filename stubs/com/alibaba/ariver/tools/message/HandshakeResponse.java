// Stand-in for the remote-debug tool's handshake answer (com.alibaba.ariver.tools.message.HandshakeResponse):
// the server's HANDSHAKE message; it names the app and, in its data, the debug session ("sessionId").
package com.alibaba.ariver.tools.message;

public class HandshakeResponse extends ToolsResponse {

    public HandshakeResponse(String response) {
        super(response);
    }

    public static HandshakeResponse parse(String response) {
        return new HandshakeResponse(response);
    }

    public String getSessionId() {
        return getData() != null ? getData().getString("sessionId") : null;
    }
}
