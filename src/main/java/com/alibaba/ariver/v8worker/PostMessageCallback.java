/*
 * Handler for postMessage calls from JS. It first offers the arguments to the worker's
 * MessageChannel path; if that path does not handle them, it converts the third argument to a JSON
 * object and passes it to the worker's JSAPI handler.
 */
package com.alibaba.ariver.v8worker;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.jsengine.v8.JavaVoidCallback;
import com.alipay.mobile.jsengine.v8.V8Array;
import com.alipay.mobile.jsengine.v8.V8Object;

public class PostMessageCallback implements JavaVoidCallback {

    private V8Worker worker;

    public PostMessageCallback(V8Worker worker) {
        this.worker = worker;
    }

    @Override
    public void invoke(V8Object receiver, V8Array parameters) {
        // check if it is a MessageChannel
        boolean handled = worker.tryPostMessageByMessageChannel(parameters);
        // A message handled by the MessageChannel path never reaches the JSAPI handler.
        if (handled) {
            return;
        }

        // handle normal process
        JSONObject jsapiMessage = V8Utils.toJSONObject(parameters.get(2));
        worker.getJsApiHandler().handle(jsapiMessage);
    }
}
