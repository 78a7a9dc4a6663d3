// Stand-in for the kernel's context of a bridge call (com.alibaba.ariver.engine.api.bridge.model.ApiContext):
// the app, its activity and the plugin the call comes from.
package com.alibaba.ariver.engine.api.bridge.model;

import android.app.Activity;

public class ApiContext {
    private final String appId;
    private final String pluginId;
    private final Activity activity;

    public ApiContext(String appId, String pluginId, Activity activity) {
        this.appId = appId;
        this.pluginId = pluginId;
        this.activity = activity;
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
}
