// Stand-in for the mini-program kernel (com.alibaba.ariver.resource.api.extension.PackageQueryPoint); only what the app calls.
package com.alibaba.ariver.resource.api.extension;

import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.content.ResourcePackage;
import com.alibaba.ariver.resource.api.models.PluginModel;
import java.util.Set;

public interface PackageQueryPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
    ResourcePackage createPluginPackage(PluginModel pluginModel, ResourceContext context);

    ResourcePackage getMainPackage(ResourceContext context);

    Set<ResourcePackage> getResourcePackages(ResourceContext context);
}
