// Stand-in for the kernel's plugin download callback (com.alibaba.ariver.resource.api.PluginDownloadCallback).
package com.alibaba.ariver.resource.api;

import com.alibaba.ariver.resource.api.models.PluginModel;

public interface PluginDownloadCallback {
    void onSuccess();

    void onFailed(int code, String message);

    void onSingleFailed(PluginModel pluginModel, int code, String message);
}
