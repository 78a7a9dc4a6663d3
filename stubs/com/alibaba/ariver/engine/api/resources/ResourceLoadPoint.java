// Stand-in for the mini-program kernel (com.alibaba.ariver.engine.api.resources.ResourceLoadPoint); only what the app calls:
// an extension that serves a page's resource (null: it has none).
package com.alibaba.ariver.engine.api.resources;

import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;

public interface ResourceLoadPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
    Resource load(ResourceLoadContext context);
}
