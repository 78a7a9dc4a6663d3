/*
 * Reports the follow-status check back to the bridge: a successful Boolean result is sent as the
 * value isFollowed, and a failure becomes an error response.
 */
package com.alibaba.triver.kit.alibaba.api;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.triver.kit.api.proxy.IFollowProxy;

class FollowStatusCallback implements IFollowProxy.FollowCallback<Boolean>{
    final BridgeCallback callback;
    final AliMiniProgramBridgeExtension extension;
    FollowStatusCallback(AliMiniProgramBridgeExtension extension,BridgeCallback callback){
        this.extension = extension;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Boolean result) {
        if (callback != null) {
            // The Boolean is sent under the key isFollowed, so a true result gives a response
            // whose isFollowed field is true; a null result is passed along as it is.
            callback.sendBridgeResponse(BridgeResponse.newValue("isFollowed", result));
        }
    }

    @Override
    public void onFailure(String errCode, String errMsg) {
        try {
            if (callback != null) {
                // Numeric error codes are kept; a null or non-numeric code makes parseInt throw,
                // and code 5 is used with the original message.
                callback.sendBridgeResponse(BridgeResponse.newError(Integer.parseInt(errCode), errMsg));
            }
        } catch (NumberFormatException e) {
            if (callback != null) {
                callback.sendBridgeResponse(BridgeResponse.newError(5, errMsg));
            }
        }
    }
}
