/*
 * Supplies the RVPageFactory for RVProxy.LazyGetter: get() delegates to createPageFactory(), which
 * returns a new TriverPageFactoryImpl on each call, and the constructor only stores the manifest.
 */
package com.alibaba.triver;

import com.alibaba.ariver.app.proxy.RVPageFactory;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.impl.TriverPageFactoryImpl;

class PageFactoryGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    PageFactoryGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createPageFactory();
    }

    public RVPageFactory createPageFactory() {
        return new TriverPageFactoryImpl();
    }
}
