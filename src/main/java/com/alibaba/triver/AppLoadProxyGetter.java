/*
 * Lazy getter for the app load proxy. get() calls createAppLoadProxy(), which returns a new
 * AppLoadProxyImpl each time, so repeated get() calls never share an instance.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IAppLoadProxy;
import com.alibaba.triver.kit.impl.AppLoadProxyImpl;

/**
 * 小程序加载代理器懒加载类
 */
class AppLoadProxyGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    AppLoadProxyGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    /**
     * 默认创建
     */
    @Override
    public Object get() {
        return createAppLoadProxy();
    }

    public IAppLoadProxy createAppLoadProxy() {
        return new AppLoadProxyImpl();
    }
}
