// Stand-in for the mini-program kernel (com.alibaba.ariver.resource.content.NormalResourcePackage); only what the app calls.
package com.alibaba.ariver.resource.content;

import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.resource.api.content.ResourceQuery;

public class NormalResourcePackage {
    public Resource get(ResourceQuery query) { return null;
    }

    public void parseContent(String appId, String packagePath) {
    }
}
