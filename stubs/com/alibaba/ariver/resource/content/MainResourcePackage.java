// Stand-in for the kernel's main package of an app (com.alibaba.ariver.resource.content.MainResourcePackage).
package com.alibaba.ariver.resource.content;

import com.alibaba.ariver.resource.api.ResourceContext;

public class MainResourcePackage extends NormalResourcePackage {

    public MainResourcePackage(ResourceContext resourceContext) {
        super(resourceContext.getAppId(), resourceContext);
    }
}
