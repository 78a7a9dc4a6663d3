/*
 * Callback contract for the end of one plugin download: success with the model, or failure with
 * the model, an integer code and a message.
 */
package com.alibaba.triver.resource;

import com.alibaba.ariver.resource.api.models.PluginModel;

public interface PluginDownloadListener {
    void onSuccess(PluginModel pluginModel);

    void onFailed(PluginModel pluginModel, int error, String errorMsg);
}
