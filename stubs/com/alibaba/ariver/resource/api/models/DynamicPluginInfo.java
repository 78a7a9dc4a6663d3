// Stand-in for the mini-program kernel (com.alibaba.ariver.resource.api.models.DynamicPluginInfo): the plugins an
// app loads at run time; only what the app calls.
package com.alibaba.ariver.resource.api.models;

import java.util.ArrayList;
import java.util.List;

public class DynamicPluginInfo {
    private final List<PluginModel> pluginModels = new ArrayList<>();

    public List<PluginModel> getPluginModels() {
        return pluginModels;
    }
}
