/*
 * Runs one JsApi callback result through a fixed chain built for each runner: inject test, then
 * mock, then execute delay. Each link receives the previous link's output. Every link's flag is
 * ORed into one bitmask, and the loop stops at the first link whose canIntercept is true.
 * needCallbackDelay, getCallbackDelayTimeInMills and needMockResult read that accumulated state,
 * so they mean something only after runInterceptors has run.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import android.os.SystemClock;
import android.support.annotation.Keep;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

@Keep
class InterceptorRunner {

    private static final String LOG_TAG = "RVTools_InterceptorRunner";
    /**
     * Bitwise OR of the flag ints of every interceptor that ran; it is never cleared, so each
     * callback needs a fresh runner.
     */
    private int mFlags = 0;
    /**
     * Copied from the delay interceptor only when the delay flag is set; otherwise it stays 0.
     */
    private long mCallbackDelayTimeInMills;
    private JsApiCallbackInterceptor mFirstInterceptor = new InjectTestInterceptor();

    InterceptorRunner() {
        // chain: inject test -> jsapi mock -> jsapi execute delay
        JsApiMockInterceptor jsApiMockInterceptor = new JsApiMockInterceptor();
        JsApiExecuteDelayInterceptor jsApiExecuteDelayInterceptor = new JsApiExecuteDelayInterceptor();
        mFirstInterceptor.setNextInterceptor(jsApiMockInterceptor);
        jsApiMockInterceptor.setNextInterceptor(jsApiExecuteDelayInterceptor);
    }

    JSONObject runInterceptors(NativeCallContext context, JSONObject resultJson) {
        JsApiCallbackInterceptor tmpInterceptor = mFirstInterceptor;
        long t = SystemClock.elapsedRealtime();
        while (tmpInterceptor != null) {
            resultJson = tmpInterceptor.interceptCallback(context, resultJson);
            // Flags accumulate rather than replace, so a mock followed by a delay leaves both
            // needMockResult and needCallbackDelay able to report true.
            mFlags |= tmpInterceptor.getFlag().getFlagInt();
            if (tmpInterceptor instanceof JsApiExecuteDelayInterceptor) {
                JsApiExecuteDelayInterceptor interceptor = (JsApiExecuteDelayInterceptor) tmpInterceptor;
                // This check already includes the delay interceptor's own flag, which was ORed in
                // just above.
                if (needCallbackDelay()) {
                    mCallbackDelayTimeInMills = interceptor.getDelayTimeInMills();
                }
            }
            // An interceptor that claims the call ends the loop, and the links after it are
            // skipped.
            if (tmpInterceptor.canIntercept()) {
                RVLogger.d(LOG_TAG, "canIntercept=true , interceptor name= " + tmpInterceptor.getClass().getName() + ", jsapi name= " + context.getName());
                break;
            }
            tmpInterceptor = tmpInterceptor.getNextInterceptor();
        }
        RVLogger.d(LOG_TAG, "runInterceptors cost " + (SystemClock.elapsedRealtime() - t) + "ms");
        return resultJson;
    }

    boolean needCallbackDelay(){
        // Tests whether the delay bit is present in the accumulated mask.
        return (mFlags & InterceptFlag.HANDLE_BY_JSAPI_DELAY.getFlagInt()) > 0;
    }

    long getCallbackDelayTimeInMills(){
        return mCallbackDelayTimeInMills;
    }

    boolean needMockResult(){
        return (mFlags & InterceptFlag.HANDLE_BY_JSAPI_MOCK.getFlagInt()) > 0;
    }
}
