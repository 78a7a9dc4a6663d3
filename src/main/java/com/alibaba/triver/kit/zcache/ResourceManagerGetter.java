/*
 * Lazily builds the app resource manager that replaces RVResourceManager. get creates a
 * TriverResourceManager and installs a ZCacheResourceManager as its ZCache-side manager.
 */
package com.alibaba.triver.kit.zcache;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.triver.kit.zcache.resource.TriverResourceManager;
import com.alibaba.triver.kit.zcache.resource.ZCacheResourceManager;

class ResourceManagerGetter implements RVProxy.LazyGetter {

        final ZcacheManifest manifest;

        ResourceManagerGetter(ZcacheManifest manifest) {
            this.manifest = manifest;
        }

        @Override
        public Object get() {
            return createResourceManager();
        }

        public RVResourceManager createResourceManager() {
            TriverResourceManager triverResourceManager = new TriverResourceManager();
            ZCacheResourceManager zCacheResourceManager = new ZCacheResourceManager();
            // setProxy swaps in the ZCache-side manager and hands it the wrapper's own basic
            // manager, so both routes share one BasicResourceManager.
            triverResourceManager.setProxy(zCacheResourceManager);
            return triverResourceManager;
        }
    }
