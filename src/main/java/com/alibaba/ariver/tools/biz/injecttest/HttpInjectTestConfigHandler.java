/*
 * Receives HTTP inject test config messages from the tools WebSocket and installs them in
 * RVToolsInjectTestManager by replacing its whole httpInjectTestConfig with one parsed from the
 * response data.
 */
package com.alibaba.ariver.tools.biz.injecttest;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.connect.WebSocketMessageHandler;
import com.alibaba.ariver.tools.connect.WebSocketWrapper;
import com.alibaba.ariver.tools.message.ToolsResponse;
import com.alibaba.fastjson.JSONObject;

class HttpInjectTestConfigHandler implements WebSocketMessageHandler {

    final RVToolsInjectTestManager manager;

    HttpInjectTestConfigHandler(RVToolsInjectTestManager manager) {
        this.manager = manager;
    }

    @Override
    public void onMessage(WebSocketWrapper webSocketWrapper, String message) {
        ToolsResponse response = ToolsResponse.parse(message);
        JSONObject data = response.getData();
        RVLogger.d("RVTools_InjectTestManager", "receive server inject test config: " + data.toJSONString());
        // The manager's monitor is the same lock needDoHttpInjectTest and unInit take, so they
        // never see a half-swapped config.
        synchronized (manager) {
            manager.httpInjectTestConfig = new RVToolsInjectTestManager.HttpInjectTestConfig(data);
        }
    }

    @Override
    public boolean keepListening() {
        // Returning true keeps this handler registered for every later config message, and each
        // message replaces the previous config.
        return true;
    }

}
