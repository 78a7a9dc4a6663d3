/*
 * Supplies the RVAppInfoManager for RVProxy.LazyGetter: get() delegates to createAppInfoManager(),
 * which returns a new TriverAppInfoManager each time it runs, and the manifest is only stored.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;
import com.alibaba.triver.resource.TriverAppInfoManager;

class AppInfoManagerGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    AppInfoManagerGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createAppInfoManager();
    }

    public RVAppInfoManager createAppInfoManager() {
        return new TriverAppInfoManager();
    }
}
