/*
 * Lazy getter that builds a new TriverToolsProxyImpl on every get call. The stored manifest is
 * never read here.
 */
package com.alibaba.triver.tools;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.ITriverToolsProxy;

class ToolsProxyGetter implements RVProxy.LazyGetter {
    final ToolsManifest manifest;

    ToolsProxyGetter(ToolsManifest manifestt) {
        this.manifest = manifestt;
    }

    @Override
    public Object get() {
        return createProxy();
    }

    public ITriverToolsProxy createProxy() {
        return new TriverToolsProxyImpl();
    }
}
