/*
 * Forwards canvas events to a CanvasEventSender that is held only weakly, so the channel does not
 * keep the sender alive; once the sender is collected, events are silently dropped.
 */
package com.alibaba.triver.triver_render.view.canvas.tinyapp;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobile.tinycanvas.misc.BaseJsChannel;

import java.lang.ref.WeakReference;
import java.util.Map;

public class WeakJsChannel extends BaseJsChannel {
    private WeakReference<CanvasEventSender> ownerRef;

    public WeakJsChannel(WeakReference<CanvasEventSender> ownerRef) {
        this.ownerRef = ownerRef;
    }


    @Override
    public void sendResponse(JSONObject jsonObject, Object o) {
        // Responses go only to BridgeCallback contexts; any other object is ignored.
        if(o != null && o instanceof BridgeCallback){
            BridgeCallback callback = (BridgeCallback) o;
            callback.sendJSONResponse(jsonObject);
        }
    }

    @Override
    public void sendMapEvent(String name, Map<String, Object> param) {
        CanvasEventSender piper = ownerRef.get();
        if(piper != null){
            // Only maps that are JSONObject instances are forwarded, because sendEvent is given a
            // JSONObject; other Map types are discarded.
            if(param instanceof JSONObject){
                JSONObject params = (JSONObject) param;
                piper.sendEvent(name, params,null);
            }
        }
    }

    @Override
    public void sendJsonEvent(String name, JSONObject param) {
        CanvasEventSender piper = ownerRef.get();
        if(piper != null){
           piper.sendEvent(name, param,null);
        }
    }
}
