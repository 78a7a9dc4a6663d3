/*
 * Lazy getter for the runtime config service. get forwards to createRVConfigService, which returns
 * a new TriverRVConfigService each time.
 */
package com.alibaba.triver.kit.alibaba;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.triver.kit.alibaba.proxy.TriverRVConfigService;

class RVConfigServiceGetter implements RVProxy.LazyGetter {

    final AlibabaManifest manifest;

    RVConfigServiceGetter(AlibabaManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createRVConfigService();
    }

    public RVConfigService createRVConfigService() {
        return new TriverRVConfigService();
    }
}
