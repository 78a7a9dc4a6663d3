// Stand-in for the V8 worker's JSAPI handler of the kernel (com.alibaba.ariver.v8worker.n, its name in the
// SDK the code imports): a JSAPI message the worker's script posts ({handlerName, data}) is dispatched to the
// registered bridge extensions on the app's active page, on the main thread, and its answer handed to a.
package com.alibaba.ariver.v8worker;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDispatcher;
import com.alibaba.fastjson.JSONObject;

public class n {
    private final App app;

    public n(App app, V8Worker worker) {
        this.app = app;
    }

    /** Runs the JSAPI call a message names on the app's active page. */
    public void handle(final JSONObject message) {
        if (message == null || app == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final Page page = app.getActivePage();
                if (page == null) {
                    return;
                }
                final long start = System.currentTimeMillis();
                final NativeCallContext context = new NativeCallContext.Builder().node(page)
                        .name(message.getString("handlerName")).params(message.getJSONObject("data"))
                        .render(page.getRender()).build();
                Activity activity = page.getPageContext() != null ? page.getPageContext().getActivity() : null;
                BridgeDispatcher.dispatch(page, activity, context.getName(), context.getParams(), new BridgeCallback() {
                    @Override
                    public void sendJSONResponse(JSONObject data) {
                        a(start, context, data);
                    }

                    @Override
                    public void sendBridgeResponse(BridgeResponse response) {
                        a(start, context, response.get());
                    }
                });
            }
        });
    }

    /** The answer of a call, started at traceValue (ms). */
    protected void a(long traceValue, NativeCallContext context, JSONObject result) {
    }
}
