/*
 * The last link in the chain. It looks up an execute-delay config for the call and, when that
 * config is enabled with a positive delay, records the delay and sets HANDLE_BY_JSAPI_DELAY for
 * the runner to read. The result always passes through unchanged, and canIntercept is never set.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import android.support.annotation.Keep;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.biz.jsapiexecutedelay.JsApiExecuteDelayResult;
import com.alibaba.ariver.tools.biz.jsapiexecutedelay.RVToolsJsApiExecuteDelayManager;
import com.alibaba.fastjson.JSONObject;

@Keep
class JsApiExecuteDelayInterceptor extends JsApiCallbackInterceptorBase {
    /**
     * Stays 0 unless a config with a positive delay is found; the runner reads this only when the
     * delay flag is set.
     */
    private long mDelayTimeInMills = 0;

    @Override
    public JSONObject interceptCallback(NativeCallContext context, JSONObject resultJson) {
        JsApiExecuteDelayResult result = RVToolsJsApiExecuteDelayManager.getInstance().findJsApiExecuteDelayConfig(context);
        // An enabled config with a 0 or negative delay is only logged and leaves the flag at
        // NOTHING; a disabled config does nothing.
        if (result.isEnabled() && result.getDelayTimeInMills() > 0) {
            RVLogger.d(getLogTag(), "need delay for jsapi: " + context.getName() + ", DelayTimeInMills = " + result.getDelayTimeInMills());
            setFlag(InterceptFlag.HANDLE_BY_JSAPI_DELAY);
            mDelayTimeInMills = result.getDelayTimeInMills();
        } else if (result.isEnabled()) {
            RVLogger.d(getLogTag(), "need delay for jsapi: " + context.getName() + ", but DelayTimeInMills <= 0");
        }
        return resultJson;
    }

    long getDelayTimeInMills() {
        return mDelayTimeInMills;
    }
}
