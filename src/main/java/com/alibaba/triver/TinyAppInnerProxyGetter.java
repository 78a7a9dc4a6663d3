/*
 * Supplies the TinyAppInnerProxy for RVProxy.LazyGetter: get() delegates to
 * createTinyAppInnerProxy(), which builds a new TinyAppInnerProxyImpl on every call, and the
 * manifest is only kept by the constructor.
 */
package com.alibaba.triver;

import com.alibaba.ariver.app.api.service.TinyAppInnerProxy;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.extensions.TinyAppInnerProxyImpl;

class TinyAppInnerProxyGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    TinyAppInnerProxyGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createTinyAppInnerProxy();
    }

    public TinyAppInnerProxy createTinyAppInnerProxy() {
        return new TinyAppInnerProxyImpl();
    }
}
