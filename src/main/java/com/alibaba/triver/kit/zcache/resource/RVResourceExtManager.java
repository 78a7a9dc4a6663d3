package com.alibaba.triver.kit.zcache.resource;

import com.alibaba.ariver.resource.api.proxy.RVResourceManager;

/**
 * A resource manager that works on top of another one (the basic manager), handed to it by
 * TriverResourceManager.setProxy.
 */
public interface RVResourceExtManager extends RVResourceManager {
    void setRVResourceManager(RVResourceManager manager);
}
