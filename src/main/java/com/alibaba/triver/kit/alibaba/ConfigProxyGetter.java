/*
 * Lazy getter for the config proxy. get forwards to createConfigProxy, which returns a fresh
 * ConfigProxy each time it runs.
 */
package com.alibaba.triver.kit.alibaba;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.alibaba.proxy.ConfigProxy;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;

class ConfigProxyGetter implements RVProxy.LazyGetter {

    final AlibabaManifest manifest;

    ConfigProxyGetter(AlibabaManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createConfigProxy();
    }

    public IConfigProxy createConfigProxy() {
        return new ConfigProxy();
    }
}
