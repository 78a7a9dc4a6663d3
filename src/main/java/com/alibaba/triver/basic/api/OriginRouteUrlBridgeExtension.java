/*
 * Answers originalRouteUrl with the app's start parameter ori_url as a url field. It falls back to
 * an empty string when the app, its start params or the key are missing, or when reading them
 * throws.
 */
package com.alibaba.triver.basic.api;

import android.util.Log;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

public class OriginRouteUrlBridgeExtension implements BridgeExtension {

    private static final String ORI_URL_KEY = "ori_url";


    @ActionFilter
    public void originalRouteUrl(@BindingNode(App.class) App app, @BindingCallback BridgeCallback callback) {

        JSONObject data = new JSONObject();
        String url = "";
        try {
            if (app != null && app.getStartParams() != null) {
                url = app.getStartParams().getString(ORI_URL_KEY, "");
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        // The response is still sent after a failure, then with an empty url.
        data.put("url", url);
        callback.sendJSONResponse(data);
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        return null;
    }
}
