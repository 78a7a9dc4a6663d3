/*
 * Supplies the EngineFactory for RVProxy.LazyGetter: get() delegates to createEngineFactory(),
 * which returns a new TriverEngineFactory each time it is called, and the manifest is only stored.
 */
package com.alibaba.triver;

import com.alibaba.ariver.engine.api.EngineFactory;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.impl.TriverEngineFactory;

class EngineFactoryGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    EngineFactoryGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createEngineFactory();
    }

    public EngineFactory createEngineFactory() {
        return new TriverEngineFactory();
    }
}
