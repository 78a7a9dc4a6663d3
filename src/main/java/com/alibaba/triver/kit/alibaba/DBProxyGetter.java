/*
 * Lazy getter for the database proxy. Each get call constructs a new TBDBProxyImpl through
 * createDBProxy and returns it.
 */
package com.alibaba.triver.kit.alibaba;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.center.storage.TriverDBProxy;
import com.alibaba.triver.kit.alibaba.proxy.TBDBProxyImpl;

class DBProxyGetter implements RVProxy.LazyGetter {

    final AlibabaManifest manifest;

    DBProxyGetter(AlibabaManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createDBProxy();
    }

    public TriverDBProxy createDBProxy() {
        return new TBDBProxyImpl();
    }
}
