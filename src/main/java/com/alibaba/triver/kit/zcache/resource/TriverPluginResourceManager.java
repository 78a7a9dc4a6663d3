/*
 * Decides, for each plugin of a mini app, whether its resources come from ZCache or from the basic
 * path handled by the PluginResourceDelegate. A plugin is ZCache-eligible when AppCacheCleaner
 * yields cache info for it and IZCacheProxy reports ZCache open for its app id. For an eligible
 * plugin, a non-empty getMiniAppFilePath result means the pack is already local. isAvailable,
 * downloadPlugins, installPlugins and getInstallPath each repeat this test, so they agree on which
 * source a plugin uses. Downloads of both kinds run in parallel while the calling thread waits on
 * a latch.
 */
package com.alibaba.triver.kit.zcache.resource;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.PluginDownloadCallback;
import com.alibaba.ariver.resource.api.PluginInstallCallback;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.proxy.RVPluginResourceManager;
import com.alibaba.triver.center.AppInfoStrategy;
import com.alibaba.triver.center.PluginInfoCenter;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;
import com.alibaba.triver.resource.PluginDownloadListener;
import com.alibaba.triver.resource.PluginResourceDelegate;
import com.alibaba.triver.resource.ResourceStatReporter;
import com.alibaba.triver.utils.AppCacheCleaner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class TriverPluginResourceManager implements RVPluginResourceManager {

    private static final String LOG_TAG = "AriverTriver:PluginInfoCenter";

    /**
     * Handles plugins not served by ZCache; each method that uses it checks it for null first.
     */
    PluginResourceDelegate delegate;

    public TriverPluginResourceManager(PluginResourceDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    @Nullable
    public PluginModel requestPluginModel(String appId, String pluginId, String version, App app, ApiContext apiContext) {
        long t1 = System.currentTimeMillis();

        AppInfoStrategy strategy = AppInfoStrategy.NONE;
        // Checks PluginInfoCenter's cache first and blocks on a synchronous load only on a miss,
        // storing the result so that later calls with the same appId, pluginId and version hit the
        // cache.
        PluginModel pluginModel = PluginInfoCenter.findPluginModel(appId, pluginId, version);
        // strategy changes only on this branch, so the log line shows SYNC_LOAD exactly when the
        // cache missed.
        if (pluginModel == null) {
            //Sync request for pluginApp info.
            strategy = AppInfoStrategy.SYNC_LOAD;
            pluginModel = PluginInfoCenter.syncLoadPluginInfo(appId, pluginId, version,
                    app, apiContext);
            //Cache result.
            PluginInfoCenter.cacheAppInfoModels(appId, pluginModel);

        }

        long t2 = System.currentTimeMillis();
        RVLogger.d(LOG_TAG, "pluginModel request coast:" + (t2 - t1) + ", strategy:" + strategy);

        return pluginModel;
    }

    @Override
    public boolean isAvailable(List<PluginModel> pluginModels) {
        // An empty list counts as available and is checked before the delegate, so a caller with
        // no plugins proceeds.
        if (pluginModels.size() == 0) {
            RVLogger.e(RVLogger.makeLogTag("TriverRes"), "plugin list is null");
            return true;
        }
        if (delegate == null) {
            RVLogger.e(RVLogger.makeLogTag("TriverRes"), "plugin manager init fatal");
            return false;
        }
        RVLogger.d(RVLogger.makeLogTag("TriverRes"), "plugin isAvailable, num = " + pluginModels.size());
        // Returns false at the first plugin that neither source can serve, and true only after
        // every plugin passes. Example: an eligible plugin with an empty ZCache path is still
        // available if the delegate has it, while an ineligible plugin depends on the delegate
        // alone.
        for (int i = 0; i < pluginModels.size(); i++) {
            AppCacheCleaner.PluginCacheInfo cacheInfo = AppCacheCleaner.getPluginCacheInfo(pluginModels.get(i));
            if (cacheInfo != null && RVProxy.get(IZCacheProxy.class).isZCacheOpenByAppKey(pluginModels.get(i).getAppId())) {
                String path = RVProxy.get(IZCacheProxy.class).getMiniAppFilePath(cacheInfo.name, cacheInfo.info.toString());
                // Both conditions must hold for failure: a non-empty ZCache path makes the plugin
                // available without asking the delegate, because && short-circuits.
                if (TextUtils.isEmpty(path) && !this.delegate.isAvailable(pluginModels.get(i))) {
                    RVLogger.d(RVLogger.makeLogTag("TriverRes"), "plugin " + i + ", id " + pluginModels.get(i).getAppId() + " isAvailable false, both zcache and basic");
                    return false;
                } else {
                    RVLogger.d(RVLogger.makeLogTag("TriverRes"), "plugin " + i + ", id " + pluginModels.get(i).getAppId() + " isAvailable true, " + (TextUtils.isEmpty(path) ? "basic" : "zcache"));
                }
            } else {
                if (!this.delegate.isAvailable(pluginModels.get(i))) {
                    RVLogger.d(RVLogger.makeLogTag("TriverRes"), "plugin " + i + ", id " + pluginModels.get(i).getAppId() + " isAvailable false, basic");
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void downloadPlugins(List<PluginModel> pluginModels, PluginDownloadCallback callback) {
        // A missing delegate fails at once with code 3, before the list is examined.
        if (delegate == null) {
            callback.onFailed(3, "inner error");
            return;
        }
        if (pluginModels.size() == 0) {
            RVLogger.e(RVLogger.makeLogTag("TriverRes"), "plugin downloadApp but no plugin model.");
            return;
        }

        // Keeps only the plugins that still need fetching. Example: A (eligible, empty path), B
        // (eligible, path present) and C (ineligible, delegate unavailable) give models4ZCache=[A]
        // and models4Basic=[C]; B needs nothing.
        List<PluginModel> models4ZCache = new ArrayList<>();
        List<PluginModel> models4Basic = new ArrayList<>();
        for (int i = 0; i < pluginModels.size(); i++) {
            AppCacheCleaner.PluginCacheInfo cacheInfo = AppCacheCleaner.getPluginCacheInfo(pluginModels.get(i));
            if (cacheInfo != null && RVProxy.get(IZCacheProxy.class).isZCacheOpenByAppKey(pluginModels.get(i).getAppId())) {
                String path = RVProxy.get(IZCacheProxy.class).getMiniAppFilePath(cacheInfo.name, cacheInfo.info.toString());
                if (TextUtils.isEmpty(path)) {
                    models4ZCache.add(pluginModels.get(i));
                }
            } else {
                if (!delegate.isAvailable(pluginModels.get(i))) {
                    models4Basic.add(pluginModels.get(i));
                }
            }
        }

        // Nothing left to fetch means every plugin is already present, so the caller gets success
        // at once.
        if (models4ZCache.size() <= 0 && models4Basic.size() <= 0) {
            RVLogger.e(RVLogger.makeLogTag("TriverRes"), "plugin we should have at least one plugin modle.");
            callback.onSuccess();
            return;
        }

        RVExecutorService executorService = RVProxy.get(RVExecutorService.class);
        // The latch starts at the total number of queued downloads, 2 in the A/B/C example. The
        // listener gets this latch, the caller's callback and hasReturn, the flag checked below
        // before reporting.
        CountDownLatch countDownLatch = new CountDownLatch(models4ZCache.size() + models4Basic.size());
        AtomicBoolean hasReturn = new AtomicBoolean(false);
        PluginItemDownloadListener listener = new PluginItemDownloadListener(this, countDownLatch, callback, hasReturn);
        //zcache
        for (int i = 0; i < models4ZCache.size(); i++) {
            AppCacheCleaner.PluginCacheInfo cacheInfo = AppCacheCleaner.getPluginCacheInfo(models4ZCache.get(i));
            if (cacheInfo != null) {
                // ZCache updates run on the URGENT_DISPLAY executor; cacheInfo is looked up again,
                // and a task is submitted only when it is non-null.
                executorService.getExecutor(ExecutorType.URGENT_DISPLAY).execute(new ZCacheUpdateTask(models4ZCache.get(i), cacheInfo, listener));
            }
        }
        //basic installer
        for (int i = 0; i < models4Basic.size(); i++) {
            PluginModel pluginModel = models4Basic.get(i);
            if (pluginModel != null) {
                RVMonitor monitor = RVProxy.get(RVMonitor.class);
                String mode = "Plugin";
                // The flow log's second field is "pluginId" followed by the model's string form.
                monitor.flowLog("START_DOWNLOAD_PLUGIN", "pluginId" + pluginModel, mode, null, null, null);
            }
            // The delegate starts basic downloads asynchronously, and they report to the same
            // listener as the ZCache tasks.
            delegate.downloadAppAsync(pluginModel, listener);
        }
        //Wait for the plugin downloads to finish
        try {
            // Blocks the calling thread for at most 15000 ms. A timeout is reported as code 2,
            // and hasReturn is set so the callback is not called again.
            boolean finished = countDownLatch.await(15000, TimeUnit.MILLISECONDS);
            // compareAndSet makes this thread the reporter only if hasReturn is still false;
            // otherwise an outcome was already delivered and nothing more is sent.
            if (hasReturn.compareAndSet(false, true)) {
                if (finished) {
                    callback.onSuccess();
                    RVLogger.d(RVLogger.makeLogTag("TriverRes"), "plugin downloadPlugins success");
                } else {
                    callback.onFailed(2, "request timeout");
                    RVLogger.e(RVLogger.makeLogTag("TriverRes"), "plugin downloadPlugins failed");
                }
            }
        } catch (InterruptedException e) {
            // An interruption is reported like a timeout, with the same code 2 and message.
            if (hasReturn.compareAndSet(false, true)) {
                callback.onFailed(2, "request timeout");
                RVLogger.e(RVLogger.makeLogTag("TriverRes"), "plugin downloadPlugins failed");
            }
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    @Override
    public void installPlugins(List<PluginModel> pluginModels, @Nullable PluginInstallCallback callback) {
        if (delegate == null) {
            callback.onFailed(2, "delegate is null");
            return;
        }

        // Builds one (model, path) pair per plugin, in input order, and reports all of them in a
        // single onSuccess. The path is the local ZCache file when one exists; an eligible plugin
        // with an empty ZCache path falls back to the delegate, like an ineligible one.
        List<Pair<PluginModel, String>> pairs = new ArrayList<>();
        for (int i = 0; i < pluginModels.size(); i++) {
            // path starts empty, so an ineligible plugin fails the non-empty check below and takes
            // the basic branch.
            String path = "";
            AppCacheCleaner.PluginCacheInfo cacheInfo = AppCacheCleaner.getPluginCacheInfo(pluginModels.get(i));
            if (cacheInfo != null && RVProxy.get(IZCacheProxy.class).isZCacheOpenByAppKey(pluginModels.get(i).getAppId())) {
                path = RVProxy.get(IZCacheProxy.class).getMiniAppFilePath(cacheInfo.name, cacheInfo.info.toString());
            }
            if (cacheInfo != null && !TextUtils.isEmpty(path)) {
                pairs.add(Pair.create(pluginModels.get(i), path));
                RVLogger.d(RVLogger.makeLogTag("TriverRes"), "plugin "+i+", appid = " + pluginModels.get(i).getAppId() + " installPlugins use zcache, res = " + path);
            } else {
                path = delegate.getInstallPath(pluginModels.get(i));
                pairs.add(Pair.create(pluginModels.get(i), path));
                RVLogger.d(RVLogger.makeLogTag("TriverRes"), "plugin "+i+", appid = " + pluginModels.get(i).getAppId() + " installPlugins use basic, res = " + path);
            }
        }
        callback.onSuccess(pairs);
    }

    @Override
    public String getInstallPath(PluginModel pluginModel) {
        // Returns an empty string, not null, when there is no delegate.
        if (delegate == null) {
            return "";
        }
        String res = "";
        // Same choice as installPlugins, made for one plugin: a non-empty ZCache path wins, and
        // anything else goes to the delegate.
        AppCacheCleaner.PluginCacheInfo cacheInfo = AppCacheCleaner.getPluginCacheInfo(pluginModel);
        if (cacheInfo != null && RVProxy.get(IZCacheProxy.class).isZCacheOpenByAppKey(pluginModel.getAppId())) {
            res = RVProxy.get(IZCacheProxy.class).getMiniAppFilePath(cacheInfo.name, cacheInfo.info.toString());
        }
        if (cacheInfo != null && !TextUtils.isEmpty(res)) {
            RVLogger.d(RVLogger.makeLogTag("TriverRes"), "plugin " + pluginModel.getAppId() + " getInstallPath use zcache, res = " + res);
            return res;
        } else {
            res = delegate.getInstallPath(pluginModel);
            RVLogger.d(RVLogger.makeLogTag("TriverRes"), "plugin " + pluginModel.getAppId() + " getInstallPath use basic, res = " + res);
            return res;
        }
    }

    /**
     * Runnable that asks ZCache to update one plugin's pack, maps the returned Bundle onto the
     * shared download listener, and reports each outcome to ResourceStatReporter with a reason
     * tag.
     */
    class ZCacheUpdateTask implements Runnable {
        PluginModel model;
        String appKey;
        String resourcePath;
        PluginDownloadListener callback;

        /**
         * appKey and resourcePath are copied from cacheInfo up front; they are the same name and
         * info string that getMiniAppFilePath uses for this plugin.
         */
        public ZCacheUpdateTask(PluginModel model, AppCacheCleaner.PluginCacheInfo cacheInfo, PluginDownloadListener callback) {
            this.model = model;
            appKey = cacheInfo.name;
            resourcePath = cacheInfo.info.toString();
            this.callback = callback;
        }

        @Override
        public void run() {
            Bundle result = RVProxy.get(IZCacheProxy.class).updatePack(appKey, resourcePath, 6);
            // Three failure shapes are told apart: no Bundle, a Bundle without an "error" entry,
            // and a non-zero errCode. Only errCode 0 counts as success.
            if (result == null) {
                callback.onFailed(model, -1, "bundle is null");
                ResourceStatReporter.reportPluginResult(model, false, true, appKey, resourcePath, "UPDATE_PACK_RETURN_NULL");
                return;
            }
            com.taobao.zcachecorewrapper.model.Error error = (com.taobao.zcachecorewrapper.model.Error) result.get("error");
            if (error == null) {
                callback.onFailed(model, -1, "error is null");
                ResourceStatReporter.reportPluginResult(model, false, true, appKey, resourcePath, "ERROR_IS_NULL");
                return;
            }
            if (error.errCode == 0) {
                callback.onSuccess(model);
                ResourceStatReporter.reportPluginResult(model, true, true, appKey, resourcePath, "");
            } else {
                callback.onFailed(model, error.errCode, error.errMsg);
                // The numeric errCode becomes the report's reason string, while the listener gets
                // the code and message separately.
                ResourceStatReporter.reportPluginResult(model, false, true, appKey, resourcePath, "" + error.errCode);
            }
        }
    }
}
