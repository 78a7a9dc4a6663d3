// Stand-in for the mini-program kernel (com.alibaba.ariver.resource.api.models.DynamicPluginInfo); only what the app calls.
package com.alibaba.ariver.resource.api.models;

public class DynamicPluginInfo {
    private java.util.List<PluginModel> pluginModels;

    /** The plugins loaded while the app runs. */
    public java.util.List<PluginModel> getPluginModels() {
        return pluginModels;
    }
}
