/*
 * One-shot handler for the handshake reply: it parses the message into the shared holder and
 * releases the latch that requestHandshakeSync waits on.
 */
package com.alibaba.ariver.tools.connect;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.message.HandshakeResponse;

final class HandshakeResponseHandler implements WebSocketMessageHandler {
    final ConnectHelper.HandshakeHolder holder;

    HandshakeResponseHandler(ConnectHelper.HandshakeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onMessage(WebSocketWrapper wrapper, String msg) {
        RVLogger.d("RVTools_ConnectHelper", "receive handle shake msg = " + msg);
        // The response is set before countDown, so the waiting thread sees it once the latch
        // opens.
        holder.response = HandshakeResponse.parse(msg);
        holder.latch.countDown();
    }

    @Override
    public boolean keepListening() {
        return false;
    }
}
