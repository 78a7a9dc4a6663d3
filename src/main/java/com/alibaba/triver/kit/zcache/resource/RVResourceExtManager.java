package com.alibaba.triver.kit.zcache.resource;

import com.alibaba.ariver.resource.api.proxy.RVResourceManager;

/**
 * A resource manager that works in front of another one and falls back to it.
 */
public interface RVResourceExtManager extends RVResourceManager {
    /**
     * Sets the manager that requests fall back to.
     */
    void setRVResourceManager(RVResourceManager rvResourceManager);
}
