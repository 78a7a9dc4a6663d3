/*
 * Abstract Android View driven by a camera embed view. The constructors only pass through to View,
 * and the abstract methods are the operations CameraBaseEmbedView invokes with page data and a
 * BridgeCallback for the reply.
 */
package com.alibaba.ariver.jsapi.multimedia.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

abstract public class CameraBaseView extends View {

    public CameraBaseView(Context context) {
        super(context);
    }

    public CameraBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument View constructor exists only from API level 21, hence the annotation.
     */
    @TargetApi(21)
    public CameraBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    abstract public void takePhoto(JSONObject data, BridgeCallback bridgeCallback);
    abstract public void startRecord(JSONObject data, BridgeCallback bridgeCallback);
    abstract public void stopRecord(BridgeCallback bridgeCallback);
    abstract public void hasHeadSet(BridgeCallback bridgeCallback);
    /**
     * Receives every action name that the embed view does not recognise, and may receive null.
     */
    abstract public void handleAction(String action, JSONObject data, BridgeCallback bridgeCallback);
    abstract public void renderData(JSONObject data, BridgeCallback bridgeCallback);
    /**
     * Called on every getView call with the embed parameters, so implementations must tolerate
     * repeated calls.
     */
    abstract public void setConfig(Map<String, String> config);
    /**
     * CameraBaseEmbedView does not dispatch to this method from any action.
     */
    abstract public void resumeRecord(BridgeCallback bridgeCallback);
}
