/*
 * Lazy getter for the executor service. get() calls createExecutorService(), which returns a new
 * TriverExecutorService each time it runs, and the TriverManifest passed to the constructor is
 * kept in a final field.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.triver.impl.TriverExecutorService;

/**
 * 执行器服务懒加载类
 *
 */
class ExecutorServiceGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;

    ExecutorServiceGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }

    @Override
    public Object get() {
        return createExecutorService();
    }

    public RVExecutorService createExecutorService() {
        return new TriverExecutorService();
    }
}
