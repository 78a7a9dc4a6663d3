/*
 * Supplies the RVRpcEnviromentService for RVProxy.LazyGetter: get() delegates to
 * createRpcEnvironment(), which builds a new TriverRpcEnvironment on every call, and the
 * constructor only keeps the manifest.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.remoterpc.serivce.RVRpcEnviromentService;
import com.alibaba.triver.inside.impl.TriverRpcEnvironment;

class RpcEnvironmentGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    RpcEnvironmentGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createRpcEnvironment();
    }

    public RVRpcEnviromentService createRpcEnvironment() {
        return new TriverRpcEnvironment();
    }
}
