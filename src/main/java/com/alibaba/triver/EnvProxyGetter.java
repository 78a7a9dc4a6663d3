/*
 * Supplies the environment proxy lazily. get() delegates to createEnvProxy(), which returns a
 * fresh EnvProxyImpl each call, and the TriverManifest is held in a final field.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.inside.impl.EnvProxyImpl;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;

/**
 * EnvProxy懒加载的类
 *
 */
class EnvProxyGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    EnvProxyGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createEnvProxy();
    }

    public IEnvProxy createEnvProxy() {
        return new EnvProxyImpl();
    }
}
