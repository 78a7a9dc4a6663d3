// Stand-in for the V8 worker's JSAPI handler of the kernel (com.alibaba.ariver.v8worker.n, its name in the
// SDK the code imports): the worker's JavaScript would hand it calls; no JavaScript runs here, so the
// answer of a call (a) goes nowhere.
package com.alibaba.ariver.v8worker;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.fastjson.JSONObject;

public class n {
    public n(App app, V8Worker worker) {
    }

    /** The answer of a call, started at traceValue (ms). */
    protected void a(long traceValue, NativeCallContext context, JSONObject result) {
    }
}
