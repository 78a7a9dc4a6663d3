/*
 * Supplies an IRpcCaller for RVProxy.LazyGetter. Every call to get() fetches the MpaasRpcService
 * currently held by RpcServiceHolder and wraps it in a new DefaultRpcCallServerImpl, so each
 * caller uses whatever service the holder has at that moment.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.remoterpc.DefaultRpcCallServerImpl;
import com.alibaba.ariver.remoterpc.IRpcCaller;
import com.alibaba.ariver.rpc.RpcServiceHolder;
import com.alipay.mobile.framework.service.common.MpaasRpcService;

class RpcCallerGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    RpcCallerGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createRpcCaller();
    }

    public IRpcCaller createRpcCaller() {
        MpaasRpcService mpaasRpcService = RpcServiceHolder.get();
        return new DefaultRpcCallServerImpl(mpaasRpcService);
    }
}
