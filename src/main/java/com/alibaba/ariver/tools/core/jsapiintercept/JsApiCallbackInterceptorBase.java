/*
 * Holds the state each chain link shares: the next-link pointer, a flag that starts at NOTHING,
 * and a stop bit that starts false. Subclasses change the flag and the stop bit inside
 * interceptCallback, and nothing here resets them, so values last for the life of the instance.
 * The runner builds new links for each run, which keeps one callback's flags out of the next.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.fastjson.JSONObject;

@Keep
abstract class JsApiCallbackInterceptorBase implements JsApiCallbackInterceptor {

    private JsApiCallbackInterceptor mNextJsApiCallbackInterceptor;
    private InterceptFlag mFlag = InterceptFlag.NOTHING;
    /**
     * When true, the runner stops after this link and does not call the next one.
     */
    private boolean mCanIntercept = false;
    private String mLogTag;

    @Override
    public abstract JSONObject interceptCallback(NativeCallContext context, JSONObject resultJson);

    @Override
    public boolean canIntercept() {
        return mCanIntercept;
    }

    void setCanIntercept(boolean mCanIntercept) {
        this.mCanIntercept = mCanIntercept;
    }

    @Override
    public void setNextInterceptor(JsApiCallbackInterceptor jsApiCallbackInterceptor) {
        mNextJsApiCallbackInterceptor = jsApiCallbackInterceptor;
    }

    @Override
    public JsApiCallbackInterceptor getNextInterceptor() {
        return mNextJsApiCallbackInterceptor;
    }

    @Override
    public InterceptFlag getFlag() {
        return mFlag;
    }

    void setFlag(InterceptFlag val) {
        this.mFlag = val;
    }

    String getLogTag(){
        // The tag is built once from the runtime class name, for example
        // "RVTools_JsApiMockInterceptor", and cached after that.
        if (!TextUtils.isEmpty(mLogTag)) {
            return mLogTag;
        } else {
            mLogTag = "RVTools_" + this.getClass().getSimpleName();
            return mLogTag;
        }
    }
}
