// Stand-in for the kernel's app helper (com.alibaba.ariver.app.AppUtils).
package com.alibaba.ariver.app;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback;
import com.alibaba.fastjson.JSONObject;

public class AppUtils {

    /** Sends an event to the app's active page. */
    public static void sendToApp(App app, String event, JSONObject data, SendToRenderCallback callback) {
        EngineUtils.sendToRender(app.getActivePage() != null ? app.getActivePage().getRender() : null,
                EngineUtils.getWorker(app.getEngineProxy()), event, data, callback);
    }
}
