/*
 * Answers the kernel's plugin questions through the PluginResourceDelegate given at construction.
 * Availability and install paths are asked of the delegate plugin by plugin. Downloads start on it
 * asynchronously while the calling thread waits on a latch. Plugin infos come from
 * CenterInitializer's cache or from a request. installPlugins only collects the existing install
 * paths and does not install anything itself.
 */
package com.alibaba.triver.resource;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.resource.api.PluginDownloadCallback;
import com.alibaba.ariver.resource.api.PluginInstallCallback;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.proxy.RVPluginResourceManager;
import com.alibaba.triver.center.CenterInitializer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Plugin packages of mini programs, kept by the delegate (PluginResourceImpl): whether they are
 * there, their install paths, downloading the missing ones, and their infos from the plugin-info
 * centre.
 */
public class BasicPluginResourceManager implements RVPluginResourceManager {
    private final PluginResourceDelegate delegate;

    public BasicPluginResourceManager(PluginResourceDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean isAvailable(List<PluginModel> pluginModels) {
        // True for an empty list; false as soon as one plugin is not available.
        for (PluginModel model : pluginModels) {
            if (!delegate.isAvailable(model)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getInstallPath(PluginModel pluginModel) {
        return delegate.getInstallPath(pluginModel);
    }

    /** Downloads the missing plugins and waits up to a minute for all of them. */
    @Override
    public void downloadPlugins(List<PluginModel> pluginModels, PluginDownloadCallback callback) {
        List<PluginModel> missing = new ArrayList<>();
        for (PluginModel model : pluginModels) {
            if (!delegate.isAvailable(model)) {
                missing.add(model);
            }
        }
        // One count per missing plugin; with none missing the latch starts at zero, the wait
        // returns at once and onSuccess is called.
        CountDownLatch latch = new CountDownLatch(missing.size());
        AtomicBoolean failed = new AtomicBoolean(false);
        for (PluginModel model : missing) {
            // Every download gets the same latch, callback and failed flag that this method checks
            // afterwards.
            delegate.downloadAppAsync(model, new PluginDownloadWaiter(this, latch, callback, failed));
        }
        try {
            if (!latch.await(60, TimeUnit.SECONDS)) {
                // The flag is set here only if nothing set it before, so a failure that was
                // already flagged is not reported again from this method.
                if (failed.compareAndSet(false, true)) {
                    callback.onFailed(2, "request timeout");
                }
                return;
            }
        } catch (InterruptedException e) {
            if (failed.compareAndSet(false, true)) {
                callback.onFailed(2, "request timeout");
            }
            return;
        }
        // Once all counts are down, success is reported only if nothing set the shared failed
        // flag.
        if (!failed.get()) {
            callback.onSuccess();
        }
    }

    @Override
    public void installPlugins(List<PluginModel> pluginModels, PluginInstallCallback callback) {
        List<Pair<PluginModel, String>> installed = new ArrayList<>();
        for (PluginModel model : pluginModels) {
            String path = delegate.getInstallPath(model);
            // The first plugin without a path ends the call with error 1 naming that plugin; none
            // of the earlier paths are reported.
            if (TextUtils.isEmpty(path)) {
                if (callback != null) {
                    callback.onFailed(1, model.getAppId() + " not installed");
                }
                return;
            }
            installed.add(Pair.create(model, path));
        }
        if (callback != null) {
            callback.onSuccess(installed);
        }
    }

    /** The cached plugin info when fresh, else the one the plugin-info service answers (then cached). */
    @Override
    public PluginModel requestPluginModel(String appId, String pluginId, String version, App app, ApiContext apiContext) {
        PluginModel model = CenterInitializer.getCachedPluginModel(appId, pluginId, version);
        if (model == null) {
            model = CenterInitializer.requestPluginModel(appId, pluginId, version, app, apiContext);
            // A null answer is returned as it is and nothing is cached.
            if (model != null) {
                CenterInitializer.savePluginModel(appId, model);
            }
        }
        return model;
    }
}
