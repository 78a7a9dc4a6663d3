/*
 * Supplies the IMtopProxy for RVProxy.LazyGetter: get() delegates to createMtopProxy(), which
 * returns a new SendMtopProxyImpl each time, and the constructor just stores the manifest.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.mtop.IMtopProxy;
import com.alibaba.triver.inside.impl.SendMtopProxyImpl;

class MtopProxyGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    MtopProxyGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createMtopProxy();
    }

    public IMtopProxy createMtopProxy() {
        return new SendMtopProxyImpl();
    }
}
