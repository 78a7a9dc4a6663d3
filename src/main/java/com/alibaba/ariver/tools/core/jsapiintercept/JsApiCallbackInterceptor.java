/*
 * One link in a singly linked chain that may rewrite a JsApi callback result; the runner reads
 * canIntercept and getFlag after each interceptCallback.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.fastjson.JSONObject;

interface JsApiCallbackInterceptor {

    void setNextInterceptor(JsApiCallbackInterceptor jsApiCallbackInterceptor);
    JsApiCallbackInterceptor getNextInterceptor();
    JSONObject interceptCallback(NativeCallContext context, JSONObject resultJson);
    boolean canIntercept();
    InterceptFlag getFlag();
}
