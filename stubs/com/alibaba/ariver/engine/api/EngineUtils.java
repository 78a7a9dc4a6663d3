// Stand-in for the kernel's engine helper (com.alibaba.ariver.engine.api.EngineUtils): there is no page
// JavaScript, so a message to a render is dropped and its callback, if any, gets an empty answer.
package com.alibaba.ariver.engine.api;

import com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback;
import com.alibaba.fastjson.JSONObject;

public class EngineUtils {

    public static String getWorkerId(Render render) {
        return null;
    }

    public static Worker getWorker(RVEngine engine) {
        return engine != null ? engine.getWorker() : null;
    }

    public static void sendToRender(Render render, Worker worker, String event, JSONObject data,
                                    SendToRenderCallback callback) {
        if (callback != null) {
            callback.onCallBack(new JSONObject());
        }
    }

    public static void sendToRender(Render render, String event, JSONObject data, SendToRenderCallback callback) {
        sendToRender(render, null, event, data, callback);
    }
}
