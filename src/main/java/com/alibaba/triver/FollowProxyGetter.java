/*
 * Supplies an IFollowProxy for RVProxy.LazyGetter: get() calls createFollowProxy(), which returns
 * a new TriverFollowProxyImpl on each call, and the manifest is only stored.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IFollowProxy;

class FollowProxyGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    FollowProxyGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createFollowProxy();
    }

    public IFollowProxy createFollowProxy() {
        return new TriverFollowProxyImpl();
    }
}
