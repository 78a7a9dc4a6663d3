/*
 * Lazy getter for the app-monitor proxy. get delegates to createAppMonitorProxy, which builds a
 * new TriverAppMonitorProxyImpl on every call.
 */
package com.alibaba.triver.kit.alibaba;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.alibaba.proxy.TriverAppMonitorProxyImpl;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;

class AppMonitorGetter implements RVProxy.LazyGetter {

    final AlibabaManifest manifest;

    AppMonitorGetter(AlibabaManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createAppMonitorProxy();
    }

    public ITriverAppMonitorProxy createAppMonitorProxy() {
        return new TriverAppMonitorProxyImpl();
    }
}
