// Stand-in for the kernel's context of a bridge call (com.alibaba.ariver.engine.api.bridge.model.ApiContext):
// the app, its activity and the plugin the call comes from; events it sends to the page are kept.
package com.alibaba.ariver.engine.api.bridge.model;

import android.app.Activity;
import android.content.Context;

import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiContext {
    private static final List<JSONObject> SENT_EVENTS = new CopyOnWriteArrayList<>();
    private final String appId;
    private final String pluginId;
    private final Activity activity;
    private final Render render;

    public ApiContext(String appId, String pluginId, Activity activity) {
        this(appId, pluginId, activity, null);
    }

    public ApiContext(String appId, String pluginId, Activity activity, Render render) {
        this.appId = appId;
        this.pluginId = pluginId;
        this.activity = activity;
        this.render = render;
    }

    /** The render of the page the call comes from. */
    public Render getRender() {
        return render;
    }

    public String getAppId() {
        return appId;
    }

    public String getPluginId() {
        return pluginId;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * An event to the page that made the call. No page JavaScript runs here: the event is kept
     * (see {@link #getSentEvents}) and the callback, if any, gets an empty answer.
     */
    public void sendEvent(String event, JSONObject data, SendToRenderCallback callback) {
        JSONObject sent = new JSONObject();
        sent.put("event", event);
        sent.put("data", data);
        SENT_EVENTS.add(sent);
        EngineUtils.sendToRender(null, null, event, data, callback);
    }

    /** The events sent so far, each {"event": name, "data": data}. */
    public static List<JSONObject> getSentEvents() {
        return SENT_EVENTS;
    }

    /** The view of the page the call comes from (the activity's content here: no page is rendered). */
    public android.view.View getInternalView() {
        return activity != null ? activity.findViewById(android.R.id.content) : null;
    }

    /** The context the call runs in: the app's activity. */
    public Context getAppContext() {
        return activity;
    }

    /**
     * Calls another JS API of the kernel from native code, on the context's node, the way a page
     * would; its answer comes back on the callback.
     */
    public void callBridgeApi(NativeCallContext context, final SendToNativeCallback callback, boolean needPermission) {
        com.alibaba.ariver.kernel.api.extension.bridge.BridgeDispatcher.dispatch(context.getNode(), activity,
                context.getName(), context.getParams(), new com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback() {
                    @Override
                    public void sendJSONResponse(JSONObject data) {
                        if (callback != null) {
                            callback.onCallback(data, false);
                        }
                    }

                    @Override
                    public void sendBridgeResponse(com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse response) {
                        sendJSONResponse(response.get());
                    }
                });
    }
}
