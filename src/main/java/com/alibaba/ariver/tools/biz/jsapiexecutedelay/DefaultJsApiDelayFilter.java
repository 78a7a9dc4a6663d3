/*
 * Default delay filter that accepts a JS API call only when it has a non-empty name and params and
 * its name is one of the HTTP, Mtop or RPC API names.
 */
package com.alibaba.ariver.tools.biz.jsapiexecutedelay;

import android.text.TextUtils;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.fastjson.JSONObject;

final class DefaultJsApiDelayFilter implements JsApiDelayFilter {

    @Override
    public boolean matches(NativeCallContext context) {
        String jsApiName = context.getName();
        JSONObject params = context.getParams();
        // A call without a name or without params is never delayed.
        if (TextUtils.isEmpty(jsApiName) || params == null) {
            return false;
        } else {
            //only support HTTP,Mtop,RPC jsApis.
            boolean isHttpApi = ("httpRequest".equalsIgnoreCase(jsApiName) || "request".equalsIgnoreCase(jsApiName));
            // Names are compared case-insensitively, so "MTOP" matches as well as "mtop".
            boolean isMtopApi = "sendMtop".equalsIgnoreCase(jsApiName) || "mtop".equalsIgnoreCase(jsApiName);
            boolean isRpcApi = "rpc".equalsIgnoreCase(jsApiName);
            return isHttpApi || isMtopApi || isRpcApi;
        }
    }

}
