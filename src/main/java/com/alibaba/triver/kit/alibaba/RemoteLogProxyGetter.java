/*
 * Lazy getter for the remote-log proxy. Every get call builds and returns a fresh
 * RemoteLogProxyImpl through createRemoteLogProxy.
 */
package com.alibaba.triver.kit.alibaba;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.alibaba.proxy.RemoteLogProxyImpl;
import com.alibaba.triver.trace.IRemoteLogProxy;

class RemoteLogProxyGetter implements RVProxy.LazyGetter {

    final AlibabaManifest manifest;

    RemoteLogProxyGetter(AlibabaManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createRemoteLogProxy();
    }

    public IRemoteLogProxy createRemoteLogProxy() {
        return new RemoteLogProxyImpl();
    }
}
