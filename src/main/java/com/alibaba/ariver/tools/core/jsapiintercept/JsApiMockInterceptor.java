/*
 * Swaps the callback result for a mocked one whenever JsApiMockManager reports a mock for the
 * call, setting HANDLE_BY_JSAPI_MOCK. It never sets canIntercept, so the delay interceptor still
 * runs, and it sees the mocked result.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import android.support.annotation.Keep;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.biz.jsapimock.JsApiMockManager;
import com.alibaba.ariver.tools.biz.jsapimock.JsApiMockResult;
import com.alibaba.fastjson.JSONObject;

@Keep
class JsApiMockInterceptor extends JsApiCallbackInterceptorBase {
    @Override
    public JSONObject interceptCallback(NativeCallContext context, JSONObject resultJson) {
        JsApiMockResult mockResult = JsApiMockManager.getInstance().needMockJsApiResult(context);
        if (mockResult.mocked) {
            setFlag(InterceptFlag.HANDLE_BY_JSAPI_MOCK);
            RVLogger.d(getLogTag(), "need mock for jsapi: " + context.getName() + ", mock result= " + mockResult.result);
            // The mocked result replaces the real one entirely, and it is what later links and the
            // original callback receive.
            return mockResult.result;
        } else {
            return resultJson;
        }
    }
}
