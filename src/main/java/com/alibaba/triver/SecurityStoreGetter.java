/*
 * Supplies a KVStorageProxy for RVProxy.LazyGetter: get() delegates to createSecurityStore(),
 * which returns a new SecurityStoreImpl on each call, and the manifest is only stored here.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.storage.KVStorageProxy;
import com.alibaba.triver.inside.impl.SecurityStoreImpl;

class SecurityStoreGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    SecurityStoreGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createSecurityStore();
    }

    public KVStorageProxy createSecurityStore() {
        return new SecurityStoreImpl();
    }
}
