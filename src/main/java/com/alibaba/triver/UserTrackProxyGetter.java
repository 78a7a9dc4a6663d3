/*
 * Supplies the user tracking proxy lazily. get() delegates to createUserTrackProxy(), which
 * constructs a new UserTrackProxyImpl per call, and the TriverManifest is held in a final field.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.inside.impl.UserTrackProxyImpl;
import com.alibaba.triver.kit.api.proxy.IUserTrackProxy;

/**
 * 用户追踪器的懒加载类
 *
 */
class UserTrackProxyGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    UserTrackProxyGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createUserTrackProxy();
    }

    public IUserTrackProxy createUserTrackProxy() {
        return new UserTrackProxyImpl();
    }
}
