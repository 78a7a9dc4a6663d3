/*
 * Runnable that replays a held-back JS API callback: it logs the call's name, proceeds the
 * callback on the wrapper with the stored result and flag, then asks the wrapper to notify the
 * server, passing the runner along.
 */
package com.alibaba.ariver.tools.core.jsapiintercept;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

class DelayedCallbackTask implements Runnable {
    final SendToNativeCallbackWrapper wrapper;
    final JSONObject param;
    final boolean proceedFlag;
    final InterceptorRunner runner;

    DelayedCallbackTask(SendToNativeCallbackWrapper wrapper, JSONObject param, boolean proceedFlag,InterceptorRunner runner) {
        this.wrapper = wrapper;
        this.param = param;
        this.proceedFlag = proceedFlag;
        this.runner = runner;
    }

    @Override
    public void run() {
        RVLogger.d("RVTools_CallbackWrapper", "start execute delay for jsapi: " + wrapper.mNativeCallContext.getName());
        // Both steps use the wrapper's own call context, not one stored in this task.
        wrapper.proceedJsApiCallback(wrapper.mNativeCallContext, param, proceedFlag);
        wrapper.notifyServerJsApiCallIfNeeded(wrapper.mNativeCallContext, param, runner);
    }
}
