/*
 * Supplies the RVResourcePresetProxy for RVProxy.LazyGetter: get() delegates to
 * createResourcePreset(), which returns a new TriverResourcePreseter each time, and the
 * constructor just stores the given manifest.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.proxy.RVResourcePresetProxy;
import com.alibaba.triver.resource.TriverResourcePreseter;

class ResourcePresetGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    ResourcePresetGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createResourcePreset();
    }

    public RVResourcePresetProxy createResourcePreset() {
        return new TriverResourcePreseter();
    }
}
