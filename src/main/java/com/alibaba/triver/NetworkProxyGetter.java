/*
 * Lazy getter for the network proxy. get() returns createNetworkProxy(), which constructs a new
 * MtopProxyImpl each time and exposes it through INetworkProxy, and the TriverManifest is kept in
 * a final field.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.inside.impl.MtopProxyImpl;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;

/**
 * 网络请求代理类懒加载类
 */
class NetworkProxyGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    NetworkProxyGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    /**
     * 默认获取一个网络代理
     */
    @Override
    public Object get() {
        return createNetworkProxy();
    }

    /**
     * 获取网络请求代理器
     */
    public INetworkProxy createNetworkProxy() {
        return new MtopProxyImpl();
    }
}
