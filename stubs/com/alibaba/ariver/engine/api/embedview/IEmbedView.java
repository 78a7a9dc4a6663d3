// Stand-in for the kernel's embedded native view (com.alibaba.ariver.engine.api.embedview.IEmbedView): a
// native view a page places by tag (web-view, input, canvas, camera, video ...), told its page's events.
package com.alibaba.ariver.engine.api.embedview;

import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public interface IEmbedView {
    String getType();

    void onCreate(Map<String, String> params);

    View getView(int width, int height, String viewId, String type, Map<String, String> params);

    void onReceivedMessage(String action, JSONObject data, BridgeCallback callback);

    void onReceivedRender(JSONObject data, BridgeCallback callback);

    void onParamChanged(String[] attrs, String[] values);

    void onEmbedViewVisibilityChanged(int visibility);

    void onAttachedToWebView();

    void onDetachedToWebView();

    void onWebViewResume();

    void onWebViewPause();

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    Bitmap getSnapshot();

    void onDestroy();

    /** An event the page sends to the view, answered on the callback when one is given. */
    default void sendEvent(String eventName, JSONObject param, IEmbedCallback callback) {
    }
}
