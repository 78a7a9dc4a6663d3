/*
 * Supplies the RVRemoteDebugProxy for RVProxy.LazyGetter: get() delegates to
 * createRemoteDebugProxy(), which returns a new TriverRemoteDebugProxyImpl each time it runs, and
 * the manifest is only held.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.remotedebug.core.RVRemoteDebugProxy;
import com.alibaba.triver.inside.impl.TriverRemoteDebugProxyImpl;

class RemoteDebugProxyGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    RemoteDebugProxyGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createRemoteDebugProxy();
    }

    public RVRemoteDebugProxy createRemoteDebugProxy() {
        return new TriverRemoteDebugProxyImpl();
    }
}
