// Stand-in for the kernel's resource package (com.alibaba.ariver.resource.api.content.ResourcePackage).
package com.alibaba.ariver.resource.api.content;

import com.alibaba.ariver.engine.api.resources.Resource;

public interface ResourcePackage {
    String appId();

    Resource get(ResourceQuery query);
}
