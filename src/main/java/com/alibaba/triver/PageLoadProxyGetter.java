/*
 * Supplies the page load proxy on demand. get() delegates to createPageLoadProxy(), which returns
 * a new PageLoadProxyImpl on every call, and the constructor records the TriverManifest in a final
 * field.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.kit.impl.PageLoadProxyImpl;

/**
 * 页面加载代理器的懒加载类
 */
class PageLoadProxyGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    PageLoadProxyGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    /**
     * 默认创建
     */
    @Override
    public Object get() {
        return createPageLoadProxy();
    }

    public IPageLoadProxy createPageLoadProxy() {
        return new PageLoadProxyImpl();
    }
}
