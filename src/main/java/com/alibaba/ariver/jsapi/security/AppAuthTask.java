/*
 * Runnable that builds an auth result for an app model and API context through AuthHelper and
 * sends it back on the bridge callback as a JSON response.
 */
package com.alibaba.ariver.jsapi.security;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONObject;

class AppAuthTask implements Runnable {
    final OpenAuthExtension extension;
    final BridgeCallback callback;
    final AppModel model;
    final ApiContext context;

    AppAuthTask(OpenAuthExtension extension, BridgeCallback callback, AppModel model, ApiContext context) {
        this.extension = extension;
        this.callback = callback;
        this.model = model;
        this.context = context;
    }

    @Override
    public void run() {
        // The whole response comes from AuthHelper.buildAuthResult; run adds nothing of its own
        // before sending it.
        final JSONObject result = AuthHelper.buildAuthResult(model, context);
        callback.sendJSONResponse(result);
    }
}
