/*
 * Supplies the authentication proxy on demand. get() forwards to createAuthenticationProxy(), a
 * public factory method that builds a new DefaultAuthenticationProxyImpl per call, while the
 * constructor only records the TriverManifest.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.permission.api.proxy.AuthenticationProxy;
import com.alibaba.ariver.permission.service.DefaultAuthenticationProxyImpl;

/**
 * 身份验证代理懒加载
 *
 */
class AuthenticationProxyGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    AuthenticationProxyGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createAuthenticationProxy();
    }

    public AuthenticationProxy createAuthenticationProxy() {
        return new DefaultAuthenticationProxyImpl();
    }
}
