/*
 * Relays the result of a nested bridge call to the caller of the appxrpc action, sending the
 * result object unchanged as that caller's JSON response.
 */
package com.alibaba.ariver.jsapi.rpc;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;
import com.alibaba.fastjson.JSONObject;

class AppxRpcCallback implements SendToNativeCallback {
    /**
     * The appxrpc caller's callback, which receives the relayed result.
     */
    final BridgeCallback callback;
    final TinyAppxRpcBridgeExtension extension;

    AppxRpcCallback(TinyAppxRpcBridgeExtension extension, BridgeCallback sender) {
        this.extension = extension;
        this.callback = sender;
    }
    @Override
    public void onCallback(JSONObject result, boolean keepCallback) {
        callback.sendJSONResponse(result);
    }
}
