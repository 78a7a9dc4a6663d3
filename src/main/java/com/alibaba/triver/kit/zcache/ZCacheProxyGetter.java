/*
 * Lazily supplies the IZCacheProxy implementation: get returns a new ZCacheProxy, which forwards
 * cache calls to the ZCache extension point and keeps its own enable settings.
 */
package com.alibaba.triver.kit.zcache;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;
import com.alibaba.triver.kit.zcache.ipc.ZCacheProxy;

class ZCacheProxyGetter implements RVProxy.LazyGetter {

        final ZcacheManifest manifest;

        ZCacheProxyGetter(ZcacheManifest manifest) {
            this.manifest = manifest;
        }

        @Override
        public Object get() {
            return createProxy();
        }

        public IZCacheProxy createProxy() {
            return new ZCacheProxy();
        }
    }
