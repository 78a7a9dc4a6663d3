package com.alibaba.triver.kit.api.proxy;

import com.alibaba.ariver.kernel.common.Proxiable;

/**
 * The offline-package cache (ZCache) as the mini-program kit sees it.
 */
public interface IZCacheProxy extends Proxiable {
    boolean isZCacheOpenByAppKey(String appKey);

    void removeAZCache(String packageName);
}
