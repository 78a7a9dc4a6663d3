/*
 * Chooses which resource package the runtime loads for a mini-app and its plugins. The main
 * package is a LocalDebugResourcePackage only when CommonUtils.isAppDebuggable() is true and the
 * scene params carry a "debugInfo" entry; otherwise it is a TriverResourcePackage built from the
 * context. Plugins always get a TriverPluginResourcePackage, no extra package set is offered, and
 * the lifecycle hooks do nothing.
 */
package com.alibaba.triver.resource;

import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.content.ResourcePackage;
import com.alibaba.ariver.resource.api.extension.PackageQueryPoint;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.triver.resource.debug.LocalDebugResourcePackage;
import com.alibaba.triver.utils.CommonUtils;

import java.util.Set;

public class PackageQueryExtension implements PackageQueryPoint {
    @Override
    public ResourcePackage getMainPackage(ResourceContext context) {
        if (CommonUtils.isAppDebuggable() && context.getSceneParams()!=null && context.getSceneParams().getSerializable("debugInfo")!=null) {
            return new LocalDebugResourcePackage(context.getAppId(), context);
        }
        return new TriverResourcePackage(context);
    }

    @Override
    public ResourcePackage createPluginPackage(PluginModel pluginModel, ResourceContext context) {
        return new TriverPluginResourcePackage(pluginModel, context);
    }

    @Override
    public Set<ResourcePackage> getResourcePackages(ResourceContext context) {
        return null;
    }

    @Override
    public void onFinalized() {

    }

    @Override
    public void onInitialized() {

    }
}
