// Stand-in for the mini-program kernel (com.alibaba.ariver.engine.api.resources.ResourceLoadPoint); only what the app calls.
package com.alibaba.ariver.engine.api.resources;

import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;

public interface ResourceLoadPoint extends com.alibaba.ariver.kernel.api.extension.Extension {
    /** The app's resource for the url, or null when no package holds it. */
    Resource load(ResourceLoadContext context);

    /** The app's resource for a url outside its package (a shared one), or null. */
    default Resource loadGlobalResource(String url) {
        return null;
    }
}
