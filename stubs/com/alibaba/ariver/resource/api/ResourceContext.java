// Stand-in for the kernel's resource context of an app (com.alibaba.ariver.resource.api.ResourceContext).
package com.alibaba.ariver.resource.api;

import android.os.Bundle;

import com.alibaba.ariver.app.api.App;

public class ResourceContext {
    private App app;
    private String appId;
    private Bundle startParams = new Bundle();
    private Bundle sceneParams = new Bundle();

    public ResourceContext() {
    }

    public ResourceContext(App app) {
        this.app = app;
        this.appId = app.getAppId();
        this.startParams = app.getStartParams();
        this.sceneParams = app.getSceneParams();
    }

    public App getApp() {
        return app;
    }

    public String getAppId() {
        return appId;
    }

    public Bundle getStartParams() {
        return startParams;
    }

    public Bundle getSceneParams() {
        return sceneParams;
    }
}
