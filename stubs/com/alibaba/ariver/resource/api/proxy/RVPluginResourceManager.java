// Stand-in for the mini-program kernel (com.alibaba.ariver.resource.api.proxy.RVPluginResourceManager); only what the app calls.
package com.alibaba.ariver.resource.api.proxy;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.resource.api.PluginDownloadCallback;
import com.alibaba.ariver.resource.api.PluginInstallCallback;
import com.alibaba.ariver.resource.api.models.PluginModel;
import java.util.List;

public interface RVPluginResourceManager extends com.alibaba.ariver.kernel.common.Proxiable {
    void downloadPlugins(List<PluginModel> pluginModels, PluginDownloadCallback callback);

    String getInstallPath(PluginModel pluginModel);

    void installPlugins(List<PluginModel> pluginModels, PluginInstallCallback callback);

    boolean isAvailable(List<PluginModel> pluginModels);

    PluginModel requestPluginModel(String appId, String pluginId, String version, App app, ApiContext apiContext);
}
