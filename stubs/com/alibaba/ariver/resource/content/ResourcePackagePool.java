// Stand-in for the kernel's pool of loaded packages (com.alibaba.ariver.resource.content.ResourcePackagePool):
// here the packages are those of the shared pool (GlobalPackagePool).
package com.alibaba.ariver.resource.content;

import com.alibaba.ariver.resource.api.content.ResourcePackage;

public class ResourcePackagePool {
    private static final ResourcePackagePool sInstance = new ResourcePackagePool();

    public static ResourcePackagePool getInstance() {
        return sInstance;
    }

    public ResourcePackage getPackage(String appId) {
        return GlobalPackagePool.getInstance().getPackage(appId);
    }
}
