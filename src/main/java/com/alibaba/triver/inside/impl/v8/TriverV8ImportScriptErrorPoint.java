/*
 * Reports a failure to load an imported script in the V8 worker to the monitor, tagged with the
 * app and plugin ids. The lifecycle hooks do nothing; all the work happens in onLoadScriptError.
 */
package com.alibaba.triver.inside.impl.v8;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.v8worker.extension.V8ImportScriptErrorPoint;

import java.util.HashMap;
import java.util.Map;

public class TriverV8ImportScriptErrorPoint implements V8ImportScriptErrorPoint {

    private static final String JS_ERROR = "24";

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public void onLoadScriptError(Throwable throwable, String appId, String pluginId) {
        // Both monitor calls share one args map. Any exception while reporting is printed and
        // swallowed, so this error path never throws back into the worker.
        try {
            Map<String, Object> args = new HashMap<String, Object>();
            args.put("appId", appId);
            args.put("pluginId", pluginId);

            RVProxy.get(RVMonitor.class).error(null, "RV_JS_ERROR", JS_ERROR, throwable.getMessage(), args, null);
            RVProxy.get(RVMonitor.class).errorLog("RV_JS_ERROR", "ImportScript Error: " + throwable.getMessage(), "", appId, null, args);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
