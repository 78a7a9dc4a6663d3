/*
 * Adapts a network-layer completion callback into the Mtop proxy's result callback: each success
 * or failure NetworkResult is copied into a new SendMtopResponse, which is handed to the wrapped
 * IMtopProxy.Callback when one was given.
 */
package com.alibaba.triver.inside.impl;

import com.alibaba.ariver.kernel.common.mtop.IMtopProxy;
import com.alibaba.ariver.kernel.common.mtop.SendMtopResponse;
import com.alibaba.triver.kit.api.model.NetworkResult;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;

class MtopResultCallbackAdapter implements INetworkProxy.NetworkCallback {

    final SendMtopProxyImpl owner;

    final IMtopProxy.Callback callback;

    MtopResultCallbackAdapter(SendMtopProxyImpl owner, IMtopProxy.Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(NetworkResult result) {
        SendMtopResponse response = new SendMtopResponse();
        response.data = result.data;
        // Only the success path sets success to true; onFailure leaves the flag at its default and
        // carries the error code and message instead.
        response.success = true;
        if (callback != null) {
            callback.onResult(response);
        }
    }

    @Override
    public void onFailure(NetworkResult result) {
        SendMtopResponse response = new SendMtopResponse();
        response.errorCode = result.errorCode;
        response.errorMsg = result.message;
        response.data = result.data;
        if (callback != null) {
            callback.onResult(response);
        }
    }
}
