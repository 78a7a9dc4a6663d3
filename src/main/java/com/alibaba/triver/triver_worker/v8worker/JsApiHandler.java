/*
 * Hooks into the worker's JSAPI result path to record each call's outcome before handing the
 * result on to the base handler. A call counts as successful only when the result's error field
 * reads 0 or is absent. Tools-mode flow logs and an AppMonitorEvent are then written for the
 * success or the failure branch. All monitoring runs inside a catch-all, so the base class's
 * handling follows whatever the monitoring throws.
 */
package com.alibaba.triver.triver_worker.v8worker;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.v8worker.V8Worker;
import com.alibaba.ariver.v8worker.n;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.kit.api.proxy.ITriverToolsProxy;

import unnamed.AppMonitorEvent;

public class JsApiHandler extends n {

    private static final String TAG = "TRJsApiHandler";

    private App app;

    public JsApiHandler(App app, V8Worker worker) {
        super(app, worker);
        this.app = app;
    }

    @Override
    protected void a(long traceValue, NativeCallContext arg, JSONObject result) {
        try {
            int error = 0;
            boolean handled = false;
            Render render = arg.getRender();
            String action = arg.getName();
            JSONObject params = arg.getParams();
            Page page = render.getPage() instanceof Page ? (Page) render.getPage() : null;
            error = JSONUtils.getInt(result, "error", 0);
            // Only a numeric 0 under "error" marks success: {"error":2} leaves handled false, and
            // if reading the value as an integer throws, handled also stays false; a result
            // without the key counts as handled.
            if (result.containsKey("error")) {
                try {
                    handled = result.getInteger("error") == 0;
                } catch (Exception e) {

                }
            } else {
                handled = true;
            }
            // Both must hold, e.g. {"error":0} gives error 0 and handled true and takes the
            // success branch, while {"error":2} goes to the failure branch.
            if (error == 0 && handled) {
                // Flow logs join call id, action, params, URI and elapsed time with "____" and are
                // written only while the tools proxy reports open.
                if (RVProxy.get(ITriverToolsProxy.class).isToolsOpen()) {
                    RVProxy.get(RVMonitor.class).flowLog("WORKER_API_SUCCESS",
                        arg.getId() + "____" + action + "____" + params + "____" + render.getCurrentUri()
                            + "____TimeCost=" + (System.currentTimeMillis() - traceValue),
                        "Api",
                        render != null && render.getAppId() != null ? render.getAppId() : "",
                        page != null ? page.getPageURI() : "",
                        result);
                }

                // Success is committed with value 1 and no error text; the failure branch commits
                // value 0 plus the full result JSON.
                AppMonitorEvent ame = AppMonitorEvent.builder().setApp(page.getApp()).setEventType("JSAPI").setValue(Double.valueOf(1)).build();
                RVProxy.get(ITriverAppMonitorProxy.class).commitTriverJSAPI(ame, arg.getName(), (double) error, "");
            } else {
                if (RVProxy.get(ITriverToolsProxy.class).isToolsOpen()) {
                    RVProxy.get(RVMonitor.class).flowLog("WORKER_API_FAILED",
                        arg.getId() + "____" + action + "____" + params + "____" + page.getPageURI()
                            + "____TimeCost=" + (System.currentTimeMillis() - traceValue),
                        "Api",
                        render != null && render.getAppId() != null ? render.getAppId() : "",
                        page != null ? page.getPageURI() : "",
                        result);
                }

                AppMonitorEvent ame = AppMonitorEvent.builder().setApp(page.getApp()).setEventType("JSAPI").setValue(Double.valueOf(0)).build();
                RVProxy.get(ITriverAppMonitorProxy.class).commitTriverJSAPI(ame, arg.getName(), (double) error, result.toJSONString());
            }
        } catch (Throwable t) {
            RVLogger.e(TAG, t);

        }
        // Runs after monitoring on every path, passing the result on unchanged.
        super.a(traceValue, arg, result);
    }

}
