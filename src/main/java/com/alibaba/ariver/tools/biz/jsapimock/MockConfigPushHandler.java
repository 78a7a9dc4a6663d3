/*
 * Bridges JSAPI_MOCK WebSocket pushes to the mock manager: each message is parsed as a tools
 * response, and its data is passed to parseMockListFrom.
 */
package com.alibaba.ariver.tools.biz.jsapimock;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.connect.WebSocketMessageHandler;
import com.alibaba.ariver.tools.connect.WebSocketWrapper;
import com.alibaba.ariver.tools.message.ToolsResponse;

class MockConfigPushHandler implements WebSocketMessageHandler {
    final JsApiMockManager manager;

    MockConfigPushHandler(JsApiMockManager manager) {
        this.manager = manager;
    }

    @Override
    public void onMessage(WebSocketWrapper wrapper, String msg) {
        RVLogger.d("RVTools_JsApiMockManager", "receive server push jsApi mock config");
        ToolsResponse response = ToolsResponse.parse(msg);
        manager.parseMockListFrom(response.getData());

    }

    @Override
    public boolean keepListening() {
        // Stays registered, so every later push also updates the mocks.
        return true;
    }
}
