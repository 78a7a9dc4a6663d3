/*
 * Lazy getter registered as the second RVFileAbilityProxy entry. Each get builds a new
 * RVFileAbilityProviderImpl, the same type that FileAbilityGetter produces.
 */
package com.alibaba.triver.kit.alibaba;

import com.alibaba.ariver.commonability.file.proxy.RVFileAbilityProxy;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.alibaba.proxy.RVFileAbilityProviderImpl;

class FallbackFileAbilityGetter implements RVProxy.LazyGetter {

    final AlibabaManifest manifest;

    FallbackFileAbilityGetter(AlibabaManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createFallbackFileAbilityProxy();
    }

    public RVFileAbilityProxy createFallbackFileAbilityProxy() {
        return new RVFileAbilityProviderImpl();
    }
}
