// Stand-in for the kernel's resource contexts of the running apps
// (com.alibaba.ariver.resource.runtime.ResourceContextManager): one context per app id, made on first use.
package com.alibaba.ariver.resource.runtime;

import com.alibaba.ariver.resource.api.ResourceContext;

import java.util.HashMap;
import java.util.Map;

public class ResourceContextManager {
    private static final ResourceContextManager sInstance = new ResourceContextManager();
    private final Map<String, ResourceContext> contexts = new HashMap<>();

    public static ResourceContextManager getInstance() {
        return sInstance;
    }

    public synchronized ResourceContext get(String appId) {
        ResourceContext context = contexts.get(appId);
        if (context == null) {
            context = new ResourceContext(appId);
            contexts.put(appId, context);
        }
        return context;
    }
}
