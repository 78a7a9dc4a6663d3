/*
 * Supplies the V8Proxy for RVProxy.LazyGetter: get() delegates to createV8Proxy(), which returns a
 * new TriverV8Proxy on every call, and the manifest is only stored.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.v8worker.V8Proxy;
import com.alibaba.triver.triver_worker.v8worker.TriverV8Proxy;

class V8ProxyGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    V8ProxyGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createV8Proxy();
    }

    public V8Proxy createV8Proxy() {
        return new TriverV8Proxy();
    }
}
