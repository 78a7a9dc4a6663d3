/*
 * Lazy getter for the monitor proxy. get() returns createTriverMonitorProxy(), which builds a new
 * TriverMonitorProxyImpl each time, and the TriverManifest handed to the constructor is kept in a
 * final field.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.inside.impl.TriverMonitorProxyImpl;
import com.alibaba.triver.kit.api.proxy.ITriverMonitorProxy;

/**
 *  监控代理懒加载类
 *
 */
class TriverMonitorProxyGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    TriverMonitorProxyGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createTriverMonitorProxy();
    }

    public ITriverMonitorProxy createTriverMonitorProxy() {
        return new TriverMonitorProxyImpl();
    }
}
