/*
 * Lazy getter for the count dispatcher proxy. get() returns the result of
 * createCountDispatcherProxy(), which constructs a new TriverCountDispatcher on each call, and the
 * constructor keeps the TriverManifest it receives.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.inside.impl.TriverCountDispatcher;
import com.alibaba.triver.kit.api.proxy.ITriverCountDispatcherProxy;

/**
 * 计数分发代理的懒加载类
 *
 */
class CountDispatcherProxyGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    CountDispatcherProxyGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createCountDispatcherProxy();
    }

    public ITriverCountDispatcherProxy createCountDispatcherProxy() {
        return new TriverCountDispatcher();
    }
}
