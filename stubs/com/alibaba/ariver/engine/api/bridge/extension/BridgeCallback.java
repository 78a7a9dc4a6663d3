// Stand-in for the kernel's bridge callback (com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback):
// where a bridge action answers the mini program.
package com.alibaba.ariver.engine.api.bridge.extension;

import com.alibaba.fastjson.JSONObject;

public interface BridgeCallback {
    void sendJSONResponse(JSONObject data);

    void sendBridgeResponse(BridgeResponse response);
}
