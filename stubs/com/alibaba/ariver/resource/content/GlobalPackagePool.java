// Stand-in for the kernel's packages shared by all apps (com.alibaba.ariver.resource.content.GlobalPackagePool).
package com.alibaba.ariver.resource.content;

import com.alibaba.ariver.resource.api.content.ResourcePackage;

import java.util.HashMap;
import java.util.Map;

public class GlobalPackagePool {
    private static final GlobalPackagePool sInstance = new GlobalPackagePool();
    private final Map<String, ResourcePackage> packages = new HashMap<>();

    public static GlobalPackagePool getInstance() {
        return sInstance;
    }

    public synchronized ResourcePackage getPackage(String appId) {
        return packages.get(appId);
    }

    public synchronized void add(ResourcePackage resourcePackage) {
        packages.put(resourcePackage.appId(), resourcePackage);
    }
}
