/*
 * Heads the interceptor chain. When RVToolsInjectTestManager wants an HTTP inject test for this
 * call and produces a result, that result replaces the callback result, the flag
 * HANDLE_BY_INJECT_TEST is set and canIntercept is turned on so the runner stops, and the server
 * is told the test finished. In every other case the result passes through unchanged.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import android.support.annotation.Keep;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.biz.injecttest.HttpInjectResult;
import com.alibaba.ariver.tools.biz.injecttest.RVToolsInjectTestManager;
import com.alibaba.fastjson.JSONObject;

@Keep
class InjectTestInterceptor extends JsApiCallbackInterceptorBase {

    @Override
    public JSONObject interceptCallback(NativeCallContext context, JSONObject resultJson) {
        if (RVToolsInjectTestManager.getInstance().needDoHttpInjectTest(context)) {
            HttpInjectResult injectResult = RVToolsInjectTestManager.getInstance().injectHttpError(context);
            if (injectResult != null) {
                // Stopping the chain here means the mock and delay interceptors never see an
                // injected result.
                setCanIntercept(true);
                setFlag(InterceptFlag.HANDLE_BY_INJECT_TEST);
                RVLogger.e(getLogTag(), "inject test for jsapi: " + context.getName());
                RVToolsInjectTestManager.getInstance().notifyServerInjectTestFinished(injectResult);
                return injectResult.getResult();
            } else {
                // If the manager asked for a test but produced no result, only a log is written
                // and the original result continues down the chain.
                RVLogger.e(getLogTag(), "injectResult=null");
            }
        }
        return resultJson;
    }
}
