// Stand-in for the kernel's resource package (com.alibaba.ariver.resource.api.content.ResourcePackage).
package com.alibaba.ariver.resource.api.content;

import com.alibaba.ariver.engine.api.resources.Resource;

public interface ResourcePackage {
    String appId();

    Resource get(ResourceQuery query);

    /** Blocks until the package is read in. */
    void waitForSetup();

    /** The package's version; empty while it is not ready. */
    String version();

    /** The urls of the package's resources. */
    java.util.Set<String> keySet();
}
