/*
 * Answers the hide-follow-bar action: SUCCESS when the proxy reports success, or an error built
 * from the proxy's code and message on failure.
 */
package com.alibaba.triver.kit.alibaba.api;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.triver.kit.api.proxy.IFollowProxy;

class HideFollowBarCallback implements IFollowProxy.FollowCallback {
    final BridgeCallback callback;
    final AliMiniProgramBridgeExtension extension;
    HideFollowBarCallback(AliMiniProgramBridgeExtension extension,BridgeCallback callback){
        this.extension = extension;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        if (callback != null) {
            callback.sendBridgeResponse(BridgeResponse.SUCCESS);
        }
    }

    @Override
    public void onFailure(String errCode, String errMsg) {
        try {
            // A numeric code passes through, such as "1001" becoming 1001; a null or non-numeric
            // code throws NumberFormatException and falls back to code 5.
            int code = Integer.parseInt(errCode);
            callback.sendBridgeResponse(BridgeResponse.newError(code, errMsg));
        } catch (NumberFormatException e) {
            callback.sendBridgeResponse(BridgeResponse.newError(5, errMsg));
        }
    }
}
