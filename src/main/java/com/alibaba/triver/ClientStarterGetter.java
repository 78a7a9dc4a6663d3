/*
 * Supplies the RVClientStarter for RVProxy.LazyGetter: get() calls createClientStarter(), which
 * returns a new TriverStartClientProxy that launches app container activities and fragments.
 */
package com.alibaba.triver;

import com.alibaba.ariver.integration.proxy.RVClientStarter;
import com.alibaba.ariver.kernel.common.RVProxy;

class ClientStarterGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    ClientStarterGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createClientStarter();
    }

    public RVClientStarter createClientStarter() {
        return new TriverStartClientProxy();
    }
}
