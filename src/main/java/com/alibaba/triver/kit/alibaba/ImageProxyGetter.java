/*
 * Lazy getter for the image proxy. Each get call returns a newly built ImageProxyImpl from
 * createImageProxy.
 */
package com.alibaba.triver.kit.alibaba;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.alibaba.proxy.ImageProxyImpl;
import com.alibaba.triver.kit.api.proxy.IImageProxy;

class ImageProxyGetter implements RVProxy.LazyGetter {

    final AlibabaManifest manifest;

    ImageProxyGetter(AlibabaManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createImageProxy();
    }

    public IImageProxy createImageProxy() {
        return new ImageProxyImpl();
    }
}
