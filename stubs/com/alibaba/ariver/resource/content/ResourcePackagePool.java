// Stand-in for the kernel's pool of resource packages (com.alibaba.ariver.resource.content.ResourcePackagePool):
// attaches an installed app's package (the shared one when there is one) to an app's resource context.
package com.alibaba.ariver.resource.content;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;
import com.alibaba.ariver.resource.api.content.ResourcePackage;
import com.alibaba.ariver.resource.api.models.AppModel;

public class ResourcePackagePool {
    private static final ResourcePackagePool sInstance = new ResourcePackagePool();

    public static ResourcePackagePool getInstance() {
        return sInstance;
    }

    /** The package of the app, attached to the context; null when the app is not known here. */
    public ResourcePackage attach(String appId, ResourceContext context) {
        ResourcePackage resourcePackage = GlobalPackagePool.getInstance().getPackage(appId);
        if (resourcePackage == null) {
            AppModel appModel = RVProxy.get(RVAppInfoManager.class).getAppModel(AppInfoQuery.make(appId));
            if (appModel == null) {
                return null;
            }
            NormalResourcePackage normalPackage = new NormalResourcePackage(appId, context);
            normalPackage.setAppModel(appModel);
            normalPackage.parseContent(appId, null);
            resourcePackage = normalPackage;
        }
        context.addPackage(resourcePackage);
        return resourcePackage;
    }


    public ResourcePackage getPackage(String appId) {
        return GlobalPackagePool.getInstance().getPackage(appId);
    }
}
