/*
 * Supplies the ISnapshotProxy for RVProxy.LazyGetter: get() delegates to createSnapshotProxy(),
 * which returns a new TriverSnapshotProxyImpl each time it runs, and the constructor only holds
 * the manifest.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.snapshot.ISnapshotProxy;
import com.alibaba.triver.inside.impl.TriverSnapshotProxyImpl;

class SnapshotProxyGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    SnapshotProxyGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createSnapshotProxy();
    }

    public ISnapshotProxy createSnapshotProxy() {
        return new TriverSnapshotProxyImpl();
    }
}
