// Stand-in for the kernel's package of an app (com.alibaba.ariver.resource.content.NormalResourcePackage):
// keeps the resources parsed out of the package by url. No package is downloaded or unpacked here.
package com.alibaba.ariver.resource.content;

import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.content.ResourcePackage;
import com.alibaba.ariver.resource.api.content.ResourceQuery;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.parser.ParseContext;
import com.alibaba.ariver.resource.parser.ParseFailedException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class NormalResourcePackage implements ResourcePackage {
    private final String appId;
    private final ResourceContext resourceContext;
    private final Map<String, Resource> resources = new HashMap<>();
    private final CountDownLatch parseLock = new CountDownLatch(1);
    private AppModel appModel;

    public NormalResourcePackage(String appId, ResourceContext resourceContext) {
        this.appId = appId;
        this.resourceContext = resourceContext;
    }

    /** Makes the package ready: reads it in and releases the parse lock. */
    public void setup(boolean autoRecycle) {
    }

    @Override
    public String appId() {
        return appId;
    }

    public AppModel getAppModel() {
        return appModel;
    }

    public void setAppModel(AppModel appModel) {
        this.appModel = appModel;
    }

    @Override
    public Resource get(ResourceQuery query) {
        return resources.get(query.pureUrl);
    }

    /**
     * This stub's setup is empty, unlike the kernel's, which reads the package in; only
     * parseContent opens this lock, else waiting runs the full 3 seconds.
     */
    @Override
    public void waitForSetup() {
        try {
            parseLock.await(3, java.util.concurrent.TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public String version() {
        return appModel != null ? appModel.getAppVersion() : null;
    }

    @Override
    public java.util.Set<String> keySet() {
        return resources.keySet();
    }

    public void add(Resource resource) {
        resources.put(resource.getUrl(), resource);
    }

    protected CountDownLatch getParseLock() {
        return parseLock;
    }

    protected void onPrepareDone() {
    }

    protected void beforeParsePackage(ParseContext parseContext) {
    }

    protected void onParsePackageSuccess(ParseContext parseContext) {
    }

    protected void onVerifyError(ParseFailedException e) {
    }

    /** Reads the package at the path into this package's resources. */
    protected void parseContent(String appId, String packagePath) {
        getParseLock().countDown();
        onPrepareDone();
    }
}
