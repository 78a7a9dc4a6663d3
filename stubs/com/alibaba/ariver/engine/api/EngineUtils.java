// Stand-in for the kernel's engine helper (com.alibaba.ariver.engine.api.EngineUtils): there is no page
// JavaScript, so a message to a render is only kept (its event name, see getSentToRender) and its
// callback, if any, gets an empty answer.
package com.alibaba.ariver.engine.api;

import com.alibaba.ariver.engine.api.bridge.model.SendToRenderCallback;
import com.alibaba.fastjson.JSONObject;

public class EngineUtils {
    private static final java.util.List<String> SENT_TO_RENDER = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The names of the events sent to renders so far. */
    public static java.util.List<String> getSentToRender() {
        return SENT_TO_RENDER;
    }

    public static String getWorkerId(Render render) {
        return null;
    }

    public static Worker getWorker(RVEngine engine) {
        return engine != null ? engine.getWorker() : null;
    }

    public static void sendToRender(Render render, Worker worker, String event, JSONObject data,
                                    SendToRenderCallback callback) {
        SENT_TO_RENDER.add(event);
        if (callback != null) {
            callback.onCallBack(new JSONObject());
        }
    }

    public static void sendPushWorkMessage(Render render, Worker worker, String method, JSONObject data,
                                           com.alibaba.ariver.engine.api.bridge.SendToWorkerCallback callback) {
        if (callback != null) {
            callback.onCallBack(new JSONObject());
        }
    }

    public static void sendToRender(Render render, String event, JSONObject data, SendToRenderCallback callback) {
        sendToRender(render, null, event, data, callback);
    }

    /** The kernel's part of a render's user agent: none here (the app's own part is added by its web view). */
    public static String getUserAgentSuffix() {
        return "";
    }
}
