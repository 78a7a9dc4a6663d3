/*
 * Supplies the IMultiMtopProxy for RVProxy.LazyGetter: get() delegates to createMultiMtopProxy(),
 * which builds a new MultiMtopProxyImpl on every call, and the manifest is only kept here.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.inside.impl.IMultiMtopProxy;
import com.alibaba.triver.inside.impl.MultiMtopProxyImpl;

class MultiMtopProxyGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    MultiMtopProxyGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createMultiMtopProxy();
    }

    public IMultiMtopProxy createMultiMtopProxy() {
        return new MultiMtopProxyImpl();
    }
}
