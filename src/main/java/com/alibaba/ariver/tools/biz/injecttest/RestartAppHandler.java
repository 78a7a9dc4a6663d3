/*
 * Restarts the app through RVToolsManager whenever a RESTART_APP message arrives, ignoring the
 * message content. Returning true from keepListening keeps the handler registered, so every later
 * restart message triggers another restart.
 */
package com.alibaba.ariver.tools.biz.injecttest;

import com.alibaba.ariver.tools.connect.WebSocketMessageHandler;
import com.alibaba.ariver.tools.connect.WebSocketWrapper;
import com.alibaba.ariver.tools.core.RVToolsManager;

class RestartAppHandler implements WebSocketMessageHandler {

    final RVToolsInjectTestManager injectTestManager;
    final RVToolsManager toolsManager;

    RestartAppHandler(RVToolsInjectTestManager injectTestManager, RVToolsManager toolsManager) {
        this.injectTestManager = injectTestManager;
        this.toolsManager = toolsManager;
    }

    @Override
    public void onMessage(WebSocketWrapper webSocketWrapper, String message) {
        toolsManager.restartApp();
    }

    @Override
    public boolean keepListening() {
        return true;
    }

}
