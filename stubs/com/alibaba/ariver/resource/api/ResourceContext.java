// Stand-in for the kernel's resource context of an app (com.alibaba.ariver.resource.api.ResourceContext).
package com.alibaba.ariver.resource.api;

import android.os.Bundle;

import com.alibaba.ariver.app.api.App;

public class ResourceContext {
    private App app;
    private String appId;
    private Bundle startParams = new Bundle();
    private Bundle sceneParams = new Bundle();
    private final java.util.Map<String, com.alibaba.ariver.resource.api.content.ResourcePackage> packages = new java.util.HashMap<>();

    public ResourceContext() {
    }

    public ResourceContext(String appId) {
        this.appId = appId;
    }

    public ResourceContext(App app) {
        this.app = app;
        this.appId = app.getAppId();
        this.startParams = app.getStartParams();
        this.sceneParams = app.getSceneParams();
    }

    /** Whether a package of the app id is attached to this context. */
    public synchronized boolean containsPackage(String appId) {
        return packages.containsKey(appId);
    }

    public synchronized void addPackage(com.alibaba.ariver.resource.api.content.ResourcePackage resourcePackage) {
        packages.put(resourcePackage.appId(), resourcePackage);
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
