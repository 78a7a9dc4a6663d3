/*
 * Lazy getter for the network transport service. get delegates to createTransportService, which
 * constructs a new TriverTransportImpl on every call.
 */
package com.alibaba.triver.kit.alibaba;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.triver.kit.alibaba.proxy.TriverTransportImpl;

class TransportGetter implements RVProxy.LazyGetter {

    final AlibabaManifest manifest;

    TransportGetter(AlibabaManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createTransportService();
    }

    public RVTransportService createTransportService() {
        return new TriverTransportImpl();
    }
}
