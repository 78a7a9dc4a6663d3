/*
 * Lazily provides the config proxy. get() returns whatever createConfigProxy() builds, which is a
 * new InsideConfigProxy per call, and the TriverManifest argument is held in a package-visible
 * final field.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.inside.impl.InsideConfigProxy;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;

/**
 * 配置代理抽象类懒加载
 */
class ConfigProxyGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    ConfigProxyGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createConfigProxy();
    }

    public IConfigProxy createConfigProxy() {
        return new InsideConfigProxy();
    }
}
