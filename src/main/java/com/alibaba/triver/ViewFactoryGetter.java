/*
 * Supplies the RVViewFactory for RVProxy.LazyGetter: get() delegates to createViewFactory(), which
 * returns a new TriverViewFactory each time it is called, and the constructor just keeps the
 * manifest.
 */
package com.alibaba.triver;

import com.alibaba.ariver.app.api.ui.RVViewFactory;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.impl.TriverViewFactory;

class ViewFactoryGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    ViewFactoryGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createViewFactory();
    }

    public RVViewFactory createViewFactory() {
        return new TriverViewFactory();
    }
}
