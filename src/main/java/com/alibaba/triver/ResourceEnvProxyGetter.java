/*
 * Supplies the RVResourceEnviromentProxy for RVProxy.LazyGetter: get() delegates to
 * createResourceEnvProxy(), which builds a new TriverResourceEnvProxy on every call, and the
 * constructor only keeps the manifest.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.proxy.RVResourceEnviromentProxy;
import com.alibaba.triver.inside.impl.TriverResourceEnvProxy;

class ResourceEnvProxyGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    ResourceEnvProxyGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createResourceEnvProxy();
    }

    public RVResourceEnviromentProxy createResourceEnvProxy() {
        return new TriverResourceEnvProxy();
    }
}
