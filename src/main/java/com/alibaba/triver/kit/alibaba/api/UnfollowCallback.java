/*
 * Adapts the proxy's unfollow outcome to a bridge response: success becomes SUCCESS, and failure
 * becomes an error carrying the proxy's code and message.
 */
package com.alibaba.triver.kit.alibaba.api;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.triver.kit.api.proxy.IFollowProxy;

class UnfollowCallback implements IFollowProxy.FollowCallback{
    final BridgeCallback callback;
    final AliMiniProgramBridgeExtension extension;
    UnfollowCallback(AliMiniProgramBridgeExtension extension,BridgeCallback callback){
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
            // A numeric code is used as the error code, so "1001" becomes 1001; a null or
            // non-numeric code makes parseInt throw, and the error falls back to code 5 with the
            // same message.
            int code = Integer.parseInt(errCode);
            if (callback != null) {
                callback.sendBridgeResponse(BridgeResponse.newError(code, errMsg));
            }
        } catch (NumberFormatException e) {
            if (callback != null) {
                callback.sendBridgeResponse(BridgeResponse.newError(5, errMsg));
            }
        }
    }
}
