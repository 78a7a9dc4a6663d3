/*
 * Lazily supplies the JSApi permission proxy for embedded web views. get() delegates to
 * createJsApiPermissionProxy(), which builds a new WVPermissionProxyImpl per call and returns it
 * as an EmbedWebViewJsApiPermissionProxy.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.permission.api.proxy.EmbedWebViewJsApiPermissionProxy;
import com.alibaba.triver.permission.WVPermissionProxyImpl;

/**
 * JSApi 权限代理器懒加载工厂
 *
 */
class JsApiPermissionProxyGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    JsApiPermissionProxyGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createJsApiPermissionProxy();
    }

    public EmbedWebViewJsApiPermissionProxy createJsApiPermissionProxy() {
        return new WVPermissionProxyImpl();
    }
}
