/*
 * Lazily provides the remote call proxy. get() forwards to createRpcProxy(), which returns a new
 * RpcProxyImpl per call, typed as RVRpcProxy, and the TriverManifest is stored in a final field.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.rpc.RVRpcProxy;
import com.alibaba.triver.inside.impl.RpcProxyImpl;

/**
 *  远程调用代理懒加载
 *
 */
class RpcProxyGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    RpcProxyGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createRpcProxy();
    }

    public RVRpcProxy createRpcProxy() {
        return new RpcProxyImpl();
    }
}
