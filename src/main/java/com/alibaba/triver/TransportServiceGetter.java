/*
 * Supplies the RVTransportService for RVProxy.LazyGetter: get() delegates to
 * createTransportService(), which returns a new TransportService on each call, and the constructor
 * just stores the manifest.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.triver.inside.impl.TransportService;

class TransportServiceGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    TransportServiceGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createTransportService();
    }

    public RVTransportService createTransportService() {
        return new TransportService();
    }
}
