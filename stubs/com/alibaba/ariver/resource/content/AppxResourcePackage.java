// Stand-in for the kernel's appx framework package (com.alibaba.ariver.resource.content.AppxResourcePackage):
// the package of app id 66666692.
package com.alibaba.ariver.resource.content;

import com.alibaba.ariver.resource.api.ResourceContext;

public class AppxResourcePackage extends NormalResourcePackage {

    public AppxResourcePackage(ResourceContext resourceContext) {
        super("66666692", resourceContext);
    }
}
