/*
 * Receives the asynchronous gateway reply for getTBCode. A successful response whose bytes decode
 * as UTF-8 JSON with a non-empty "data" object is sent back with "success" true added; any other
 * outcome fills the caller's result object with code -1, the response's error message and success
 * false.
 */
package com.alibaba.ariver.jsapi.security;

import android.text.TextUtils;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.kernel.common.mtop.IMtopProxy;
import com.alibaba.ariver.kernel.common.mtop.SendMtopResponse;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;

class MtopResultCallback implements IMtopProxy.Callback {
    final TBAuthorizeBridge bridge;
    final BridgeCallback callback;
    final JSONObject result;

    MtopResultCallback(TBAuthorizeBridge bridge, BridgeCallback callback, JSONObject result) {
        this.bridge = bridge;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void onResult(SendMtopResponse response) {
        if (response.success) {
            try {
                byte[] bytes = response.data;
                if (bytes != null && bytes.length > 0) {
                    String resMopt = new String(bytes, Charset.forName("UTF-8"));
                    if (!TextUtils.isEmpty(resMopt)) {
                        JSONObject o = JSON.parseObject(resMopt);
                        JSONObject res = o.getJSONObject("data");
                        // A missing or empty data object, or a parse exception, falls through to
                        // the failure response below.
                        if (res != null && !res.isEmpty()) {
                            res.put("success", true);
                            callback.sendJSONResponse(res);
                            return;
                        }
                    }
                }
            }catch (Exception e) {
                RVLogger.e("TRVLink", "requestRecentlyApp onSuccess parseObject error", e);
            }

        }
        // result is created by the caller for this one request and is only written here, on the
        // failure path.
        result.put("code", -1);
        result.put("message", response.errorMsg);
        result.put("success", false);
        callback.sendJSONResponse(result);
    }
}
