/*
 * Lazy getter for the file-ability proxy. get delegates to createFileAbilityProxy, which
 * constructs a new RVFileAbilityProviderImpl on every call.
 */
package com.alibaba.triver.kit.alibaba;

import com.alibaba.ariver.commonability.file.proxy.RVFileAbilityProxy;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.alibaba.proxy.RVFileAbilityProviderImpl;

class FileAbilityGetter implements RVProxy.LazyGetter {

    final AlibabaManifest manifest;

    FileAbilityGetter(AlibabaManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createFileAbilityProxy();
    }

    public RVFileAbilityProxy createFileAbilityProxy() {
        return new RVFileAbilityProviderImpl();
    }
}
