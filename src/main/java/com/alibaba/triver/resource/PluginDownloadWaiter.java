/*
 * Lets a caller wait on a batch of plugin downloads. Each finished download, successful or not,
 * counts the shared latch down once, so the latch reaches zero after as many results as it was
 * created with. The shared AtomicBoolean lets the whole batch report its overall failure just
 * once.
 */
package com.alibaba.triver.resource;

import com.alibaba.ariver.resource.api.PluginDownloadCallback;
import com.alibaba.ariver.resource.api.models.PluginModel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

class PluginDownloadWaiter implements PluginDownloadListener {
    final BasicPluginResourceManager manager;
    final CountDownLatch latch;
    final PluginDownloadCallback callback;
    final AtomicBoolean failed;

    PluginDownloadWaiter(BasicPluginResourceManager manager, CountDownLatch latch, PluginDownloadCallback callback, AtomicBoolean failed) {
        this.manager = manager;
        this.latch = latch;
        this.callback = callback;
        this.failed = failed;
    }

    @Override
    public void onSuccess(PluginModel pluginModel) {
        // Successes are not forwarded to the callback; they are seen only through the latch count.
        latch.countDown();
    }

    @Override
    public void onFailed(PluginModel pluginModel, int error, String errorMsg) {
        // Runs for every failing plugin; only the first failure invokes callback.onFailed,
        // always with code 1.
        callback.onSingleFailed(pluginModel, error, errorMsg);
        if (failed.compareAndSet(false, true)) {
            callback.onFailed(1, pluginModel.getAppId() + " download failed");
        }
        // Counted down after the callbacks, so a thread woken by the latch sees those calls
        // already made.
        latch.countDown();
    }
}
