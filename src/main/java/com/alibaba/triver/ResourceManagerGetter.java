/*
 * Supplies the RVResourceManager for RVProxy.LazyGetter: get() delegates to
 * createResourceManager(), which returns a new BasicResourceManager on each call, and the manifest
 * is only stored.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.triver.resource.BasicResourceManager;

class ResourceManagerGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    ResourceManagerGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createResourceManager();
    }

    public RVResourceManager createResourceManager() {
        return new BasicResourceManager();
    }
}
