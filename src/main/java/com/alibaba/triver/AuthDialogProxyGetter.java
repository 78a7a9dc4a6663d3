/*
 * Supplies the AuthDialogProxy for RVProxy.LazyGetter: get() delegates to createAuthDialogProxy(),
 * which returns a new AuthDialogExtention on each call, and the constructor just keeps the
 * manifest.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.permission.api.proxy.AuthDialogProxy;
import com.alibaba.triver.kit.extensions.AuthDialogExtention;

class AuthDialogProxyGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    AuthDialogProxyGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createAuthDialogProxy();
    }

    public AuthDialogProxy createAuthDialogProxy() {
        return new AuthDialogExtention();
    }
}
