/*
 * Answers getServerTime with the mtop SDK's corrected time, scaled by 1000, under a time key.
 */
package com.alibaba.triver.basic.api;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.global.SDKUtils;

/**
 * Server Time
 */
public class ServerTimeBridgeExtension implements BridgeExtension {

    private final static String TAG = "ServerTimeBridge";

    @ActionFilter
    public void getServerTime( @BindingCallback BridgeCallback callback) {
        try {
            JSONObject respToH5 = new JSONObject();
            // The long literal makes the product a long, e.g. 1,700,000,000 becomes
            // 1,700,000,000,000 without int overflow.
            respToH5.put("time", SDKUtils.getCorrectionTime() * 1000L);
            callback.sendJSONResponse(respToH5);
        } catch (Exception e) {
            // On failure nothing is sent back to the caller; the exception is only logged.
            RVLogger.e(TAG, "getServerTime :" + e);
        }

    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        return null;
    }
}
