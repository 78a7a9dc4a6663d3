/*
 * Handles the outcome of one plugin download in a batch that shares a latch, a batch callback and
 * a flag. Each success or failure counts the latch down once, so a thread waiting on it learns
 * when every item has reported. A failure is first passed on as a per-item error. If the manager
 * has a delegate, the item is then retried through it. An empty result from that retry sets the
 * shared flag and reports the batch as failed; later failing items that see the flag already set
 * skip that report.
 */
package com.alibaba.triver.kit.zcache.resource;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.PluginDownloadCallback;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.triver.resource.PluginDownloadListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

class PluginItemDownloadListener implements PluginDownloadListener {
    final TriverPluginResourceManager manager;
    /**
     * Shared by all listeners of one batch; the count must equal the number of items, since each
     * item counts it down exactly once.
     */
    final CountDownLatch latch;
    final PluginDownloadCallback callback;
    /**
     * Shared across the batch; false until the first item whose retry also fails, then true.
     */
    final AtomicBoolean flag;

    PluginItemDownloadListener(TriverPluginResourceManager manager,
                               CountDownLatch latch, PluginDownloadCallback callback, AtomicBoolean flag) {
        this.manager = manager;
        this.latch = latch;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public void onSuccess(PluginModel model) {
        RVProxy.get(RVMonitor.class).flowLog("DOWNLOAD_PLUGIN_SUCCESS", "pluginId" + model, "Plugin", null, null, null);
        RVLogger.d(RVLogger.makeLogTag("TriverRes"), "plugin " + model.getAppId() + " downloadPlugin item success");
        latch.countDown();
    }

    @Override
    public void onFailed(PluginModel model, int errorCode, String errorMsg) {
        // The per-item failure is reported even when the delegate retry below succeeds.
        callback.onSingleFailed(model, errorCode, errorMsg);
        RVLogger.d(RVLogger.makeLogTag("TriverRes"), "plugin " + model.getAppId() + " downloadPlugin item failed, code = " + errorCode + ", msg = " + errorMsg);

        if (manager.delegate != null) {
            // retry through the delegate; report the failure only once
            if (TextUtils.isEmpty(manager.delegate.downloadApp(model)) && !flag.get()) {
                flag.set(true);
                RVProxy.get(RVMonitor.class).flowLog("DOWNLOAD_PLUGIN_FAILED", "pluginId" + model, "Plugin", null, null, null);
                callback.onFailed(1, model.getAppId() + " download failed");
                RVLogger.e(RVLogger.makeLogTag("TriverRes"), "plugin " + model.getAppId() + " downloadPlugins failed because of " + model.getAppId());
            } else {
                RVProxy.get(RVMonitor.class).flowLog("DOWNLOAD_PLUGIN_SUCCESS", "pluginId" + model, "Plugin", null, null, null);
            }
        }
        // Runs whether or not a delegate exists, so a failed item never leaves the waiter blocked.
        latch.countDown();
    }
}
