// Stand-in for the kernel's plugin package (com.alibaba.ariver.resource.content.PluginResourcePackage).
package com.alibaba.ariver.resource.content;

import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.models.PluginModel;

public class PluginResourcePackage extends NormalResourcePackage {
    private final PluginModel pluginModel;

    public PluginResourcePackage(PluginModel pluginModel, ResourceContext resourceContext) {
        super(pluginModel.getAppId(), resourceContext);
        this.pluginModel = pluginModel;
    }

    public PluginModel getPluginModel() {
        return pluginModel;
    }

    public String getPluginId() {
        return pluginModel.getAppId();
    }
}
