/*
 * Lazy getter for the plugin resource manager. get() calls createPluginResourceManager(), which
 * wraps a new PluginResourceImpl inside a new BasicPluginResourceManager, so each call yields its
 * own pair of objects, and the TriverManifest is kept in a field.
 */
package com.alibaba.triver;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.proxy.RVPluginResourceManager;
import com.alibaba.triver.resource.BasicPluginResourceManager;
import com.alibaba.triver.resource.PluginResourceImpl;

/**
 * 获取资源插件管理类的懒加载类
 */
class PluginResourceManagerGetter implements RVProxy.LazyGetter {
    final TriverManifest manifest;
    PluginResourceManagerGetter(TriverManifest manifest) {
        this.manifest = manifest;
    }
    @Override
    public Object get() {
        return createPluginResourceManager();
    }

    public RVPluginResourceManager createPluginResourceManager() {
        return new BasicPluginResourceManager(new PluginResourceImpl());
    }
}
