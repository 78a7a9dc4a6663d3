/*
 * Downloads one plugin through the resource implementation, tells the listener the outcome, then
 * records a resource stat. A null or empty path from downloadApp counts as failure, reported to
 * the listener with code 1 and to the stats as HTTP_FAILED.
 */
package com.alibaba.triver.resource;

import android.text.TextUtils;

import com.alibaba.ariver.resource.api.models.PluginModel;

class PluginDownloadTask implements Runnable {
    final PluginResourceImpl resource;
    final PluginModel model;
    final PluginDownloadListener listener;

    PluginDownloadTask(PluginResourceImpl resource, PluginModel model, PluginDownloadListener listener) {
        this.resource = resource;
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void run() {
        String path = resource.downloadApp(model);
        if (TextUtils.isEmpty(path)) {
            // The listener is told before the stat is sent, and it is called without a null check,
            // so it must be set.
            listener.onFailed(model,1, "basic download failed");
            ResourceStatReporter.reportPluginResult(model, false,
                    false, "", "", "HTTP_FAILED");
            return;
        }
        listener.onSuccess(model);
        ResourceStatReporter.reportPluginResult(model, true,
                false, "", "", "");
    }
}
