/*
 * Supplies a TriverDBProxy for RVProxy.LazyGetter: get() delegates to createDbProxy(), which
 * returns a new DefDBProxy on each call, and the manifest is only held.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.center.storage.TriverDBProxy;
import com.alibaba.triver.inside.impl.DefDBProxy;

class DbProxyGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    DbProxyGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createDbProxy();
    }

    public TriverDBProxy createDbProxy() {
        return new DefDBProxy();
    }
}
