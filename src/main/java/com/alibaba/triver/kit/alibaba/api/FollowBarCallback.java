/*
 * Turns the outcome of showing the follow bar into a bridge response: SUCCESS on success, or an
 * error built from the proxy's code and message on failure.
 */
package com.alibaba.triver.kit.alibaba.api;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.triver.kit.api.proxy.IFollowProxy;

class FollowBarCallback implements IFollowProxy.FollowCallback {
    final BridgeCallback callback;
    final AliMiniProgramBridgeExtension extension;
    FollowBarCallback(AliMiniProgramBridgeExtension extension,BridgeCallback callback){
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
            // Numeric codes are kept unchanged; a code such as "abc", or a null code, throws
            // NumberFormatException and is replaced by code 5 with the original message.
            int code = Integer.parseInt(errCode);
            callback.sendBridgeResponse(BridgeResponse.newError(code, errMsg));
        } catch (NumberFormatException e) {
            callback.sendBridgeResponse(BridgeResponse.newError(5, errMsg));
        }
    }
}
