/*
 * Reports a failure while sending a message to the V8 worker to the monitor under "RV_JS_ERROR"
 * with code "25", carrying only the app id; the lifecycle hooks are empty.
 */
package com.alibaba.triver.inside.impl.v8;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.v8worker.extension.V8SendMessageErrorPoint;

import java.util.HashMap;
import java.util.Map;

public class TriverV8SendMsgErrorPoint implements V8SendMessageErrorPoint {

    private static final String JS_ERROR = "25";

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public void onSendMessageException(String appId, Throwable throwable) {
        try {
            Map<String, Object> args = new HashMap<String, Object>();
            args.put("appId", appId);

            // The throwable's message may be null and is passed on as is; any exception from the
            // monitor is printed and swallowed.
            RVProxy.get(RVMonitor.class).error(null, "RV_JS_ERROR", JS_ERROR, throwable.getMessage(), args, null);
            RVProxy.get(RVMonitor.class).errorLog("RV_JS_ERROR", "V8SendMessage Error: " + throwable.getMessage(), "", appId, null, args);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
