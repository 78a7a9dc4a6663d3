/*
 * Receives the result of an mtop proxy call, logs the elapsed time since the caller-supplied
 * start, and passes the response to MtopBridgeExtention's static callback along with the stored
 * bridge callback.
 */
package com.alibaba.ariver.jsapi.mtop;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.kernel.common.mtop.IMtopProxy;
import com.alibaba.ariver.kernel.common.mtop.SendMtopResponse;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

class SendMtopCallback implements IMtopProxy.Callback {

    final String apiName;
    final long startTime;
    final BridgeCallback callback;

    final MtopBridgeExtention extension;

    SendMtopCallback(MtopBridgeExtention extension, String apiName, long startTime, BridgeCallback callback) {
        this.extension = extension;
        this.apiName = apiName;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public void onResult(SendMtopResponse response) {
        // The cost is only meaningful when startTime was also taken from
        // System.currentTimeMillis().
        long endTime = System.currentTimeMillis();
        RVLogger.d("AriverSendMtop", "sendMtop " + apiName + " cost:" + (endTime - startTime) + "ms");
        MtopBridgeExtention.callback(callback, response);
    }
}
