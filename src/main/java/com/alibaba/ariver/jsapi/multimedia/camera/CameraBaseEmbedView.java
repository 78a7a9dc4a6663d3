/*
 * Abstract embed view that exposes a camera to the page and delegates every camera operation to a
 * CameraBaseView that subclasses create and destroy. getView lazily creates that view once and
 * reapplies params on each call. onReceivedMessage routes action names case-insensitively to the
 * view, and onReceivedRender forwards render data to it. Until getView has produced a view,
 * message and render calls answer with error -1, and the lifecycle callbacks only log. getView
 * must therefore run before any action can reach the camera.
 */
package com.alibaba.ariver.jsapi.multimedia.camera;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.embedview.IEmbedCallback;
import com.alibaba.ariver.engine.api.embedview.IEmbedView;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public abstract class CameraBaseEmbedView implements IEmbedView {
    private static final String TAG = "CameraBaseEmbedView";
    public static final String ACTION_TAKE_PHOTO = "takePhoto";
    public static final String ACTION_START_RECORD = "startRecord";
    public static final String ACTION_STOP_RECORD = "stopRecord";
    /**
     * Unlike the other action names, this one is private, so it is matched only inside this class.
     */
    private static final String ACTION_HAS_HEAD_SET = "hasHeadSet";

    /**
     * Null until getView obtains a non-null view from createView; every other method checks it
     * before use.
     */
    protected CameraBaseView cameraView;

    @Override
    public void onCreate(Map<String, String> params) {
        RVLogger.d(TAG,"onCreate, params=" + params);

    }

    @Override
    public View getView(int width, int height, String viewId, String type, Map<String, String> params) {
        RVLogger.d(TAG,"getView, width=" + width + ", height=" + height + ", viewId=" + viewId + ", type=" + type + ", params=" + params);

        // The view is created once and reused; width, height, viewId and type do not affect it.
        if (cameraView == null) {
            cameraView = createView(params);
        }

        // If createView returns null, getView returns null and the next getView call tries to
        // create the view again.
        if (cameraView == null) {
            RVLogger.e(TAG,"Error: BaseView not initialized");
            return null;
        }

        // Runs on every getView call, including the first, so the latest params always reach the
        // view.
        cameraView.setConfig(params);
        return cameraView;
    }

    @Override
    public String getType() {
        return "camera";
    }

    @Override
    public void sendEvent(String eventName, JSONObject param, @Nullable IEmbedCallback callback) {
        RVLogger.d(TAG,"sendEvent, eventName=" + eventName + ", data=" + param);

    }

    @Override
    public void onReceivedMessage(final String actionName, JSONObject data, final BridgeCallback bridgeCallback) {
        RVLogger.d(TAG,"onReceivedMessage, actionType=" + actionName + ", data=" + data);

        // A missing view is reported through the bridge as error -1; a null bridgeCallback is
        // tolerated and only logged.
        if (cameraView == null) {
            RVLogger.e(TAG,"Error: BaseView not initialized");
            if (bridgeCallback != null) {
                bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(-1, "baseview not initialized"));
            }
            return;
        }

        // Matching ignores case, so "TAKEPHOTO" also selects takePhoto; any other name, including
        // null, falls through to handleAction.
        if (ACTION_TAKE_PHOTO.equalsIgnoreCase(actionName)) {
            cameraView.takePhoto(data, bridgeCallback);
        } else if (ACTION_START_RECORD.equalsIgnoreCase(actionName)) {
            cameraView.startRecord(data, bridgeCallback);
        } else if (ACTION_STOP_RECORD.equalsIgnoreCase(actionName)) {
            // stopRecord and hasHeadSet receive no data, only the callback.
            cameraView.stopRecord(bridgeCallback);
        } else if (ACTION_HAS_HEAD_SET.equalsIgnoreCase(actionName)) {
            cameraView.hasHeadSet(bridgeCallback);
        } else {
            cameraView.handleAction(actionName, data, bridgeCallback);
        }
    }

    @Override
    public Bitmap getSnapshot() {
        return null;
    }

    @Override
    public void onReceivedRender(JSONObject data, final BridgeCallback bridgeCallback) {
        RVLogger.d(TAG,"onReceivedRender, data=" + data);
        if (cameraView == null) {
            RVLogger.e(TAG,"Error: BaseView");
            if (bridgeCallback != null) {
                bridgeCallback.sendBridgeResponse(new BridgeResponse.Error(-1, "baseview not initialized"));
            }
            return;
        }
        cameraView.renderData(data, bridgeCallback);
    }

    @Override
    public void onWebViewResume() {
        RVLogger.d(TAG,"onWebViewResume");
        if (cameraView == null) {
            RVLogger.e(TAG,"Error: BaseView not initialized");
        }
    }

    @Override
    public void onWebViewPause() {
        RVLogger.d(TAG,"onWebViewPause");
        if (cameraView == null) {
            RVLogger.e(TAG,"Error: BaseView not initialized");
        }
    }

    @Override
    public void onAttachedToWebView() {
        RVLogger.d(TAG,"onAttachedToWebView");
        if (cameraView == null) {
            RVLogger.e(TAG,"Error: BaseView not initialized");
        }
    }

    @Override
    public void onDetachedToWebView() {
        RVLogger.d(TAG,"onDetachedToWebView");
        if (cameraView == null) {
            RVLogger.e(TAG,"Error: BaseView not initialized");
        }
    }

    @Override
    public void onDestroy() {
        RVLogger.d(TAG,"onDestroy");
        if (cameraView == null) {
            RVLogger.e(TAG,"Error: BaseView not initialized");
            return;
        }
        // The subclass is handed the current view to release it; the field itself is left as it
        // is.
        destroyView(cameraView);
    }

    @Override
    public void onParamChanged(String[] key, String[] val) {
        RVLogger.d(TAG,"onParamChanged, names=" + key + ", values=" + val);
        if (cameraView == null) {
            RVLogger.e(TAG,"Error: BaseView not initialized");
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        RVLogger.d(TAG,"onRequestPermissionResult, resultCode=" + requestCode + ", permissions=" + permissions + ", grantResult=" + grantResults);
        if (cameraView == null) {
            RVLogger.e(TAG,"Error: BaseView not initialized");
        }
    }

    @Override
    public void onEmbedViewVisibilityChanged(int visibility) {
        RVLogger.d(TAG,"onEmbedViewVisibilityChanged, reason=" + visibility);
        if (cameraView == null) {
            RVLogger.e(TAG,"Error: BaseView not initialized");
        }
    }

    /**
     * Called from getView only while cameraView is null; returning null leaves the embed view
     * without a camera.
     */
    abstract public CameraBaseView createView(Map<String, String> params);
    /**
     * Called from onDestroy, and only when a view exists.
     */
    abstract public void destroyView(CameraBaseView view);


}
