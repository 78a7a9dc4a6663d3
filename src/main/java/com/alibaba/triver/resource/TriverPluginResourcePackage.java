/*
 * Plugin resource package whose parse step verifies the package only when the registered
 * RVPluginResourceManager is a BasicPluginResourceManager; all other behavior is inherited.
 */
package com.alibaba.triver.resource;

import android.support.annotation.NonNull;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.proxy.RVPluginResourceManager;
import com.alibaba.ariver.resource.content.PluginResourcePackage;
import com.alibaba.ariver.resource.parser.ParseContext;

public class TriverPluginResourcePackage extends PluginResourcePackage {

    public TriverPluginResourcePackage(@NonNull PluginModel pluginModel,
                                              @NonNull ResourceContext resourceContext) {
        super(pluginModel, resourceContext);
    }

    @Override
    protected void beforeParsePackage(ParseContext parseContext) {
        super.beforeParsePackage(parseContext);
        // Assigned after the superclass hook, so this value replaces any it set.
        parseContext.needVerify = RVProxy.get(RVPluginResourceManager.class) instanceof BasicPluginResourceManager;
    }
}
