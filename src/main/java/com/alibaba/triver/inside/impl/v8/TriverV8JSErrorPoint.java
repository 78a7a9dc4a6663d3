/*
 * Reports a JavaScript error raised in the V8 worker to the monitor as "RV_JS_ERROR" with code
 * "23", passing the app and plugin ids as arguments; the lifecycle hooks are empty.
 */
package com.alibaba.triver.inside.impl.v8;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.v8worker.extension.V8JSErrorPoint;

import java.util.HashMap;
import java.util.Map;

public class TriverV8JSErrorPoint implements V8JSErrorPoint {

    private static final String JS_ERROR = "23";

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public void onException(String error, String appId, String pluginId) {
        // The error text goes out twice, as a structured error and as a prefixed log line;
        // reporting failures are printed and not rethrown.
        try {
            Map<String, Object> args = new HashMap<String, Object>();
            args.put("pluginId", pluginId);
            args.put("appId", appId);

            RVProxy.get(RVMonitor.class).error(null, "RV_JS_ERROR", JS_ERROR, error, args, null);
            RVProxy.get(RVMonitor.class).errorLog("RV_JS_ERROR", "JSError: " + error, "", appId, null, args);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
