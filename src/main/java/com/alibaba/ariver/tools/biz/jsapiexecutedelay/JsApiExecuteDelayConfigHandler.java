/*
 * Forwards each JS API delay config message from the tools WebSocket to
 * RVToolsJsApiExecuteDelayManager for parsing. Returning true from keepListening keeps it
 * registered for every later message.
 */
package com.alibaba.ariver.tools.biz.jsapiexecutedelay;

import com.alibaba.ariver.tools.connect.WebSocketMessageHandler;
import com.alibaba.ariver.tools.connect.WebSocketWrapper;
import com.alibaba.ariver.tools.message.ToolsResponse;

class JsApiExecuteDelayConfigHandler implements WebSocketMessageHandler {
    final RVToolsJsApiExecuteDelayManager manager;

    JsApiExecuteDelayConfigHandler(RVToolsJsApiExecuteDelayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onMessage(WebSocketWrapper webSocketWrapper, String message) {
        ToolsResponse response = ToolsResponse.parse(message);
        manager.parseJsApiExecuteDelayConfig(response);
    }

    @Override
    public boolean keepListening() {
        return true;
    }
}
