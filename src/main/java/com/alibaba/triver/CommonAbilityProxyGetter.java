/*
 * Supplies the RVCommonAbilityProxy for RVProxy.LazyGetter: get() delegates to
 * createCommonAbilityProxy(), which builds a new TRCommonAbilityProxyImpl on every call, and the
 * constructor only stores the manifest.
 */
package com.alibaba.triver;

import com.alibaba.ariver.commonability.device.proxy.RVCommonAbilityProxy;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.inside.impl.commonability.TRCommonAbilityProxyImpl;

class CommonAbilityProxyGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    CommonAbilityProxyGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createCommonAbilityProxy();
    }

    public RVCommonAbilityProxy createCommonAbilityProxy() {
        return new TRCommonAbilityProxyImpl();
    }
}
