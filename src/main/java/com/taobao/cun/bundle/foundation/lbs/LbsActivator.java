package com.taobao.cun.bundle.foundation.lbs;

import com.taobao.cun.bundle.extension.activator.IniBundleActivator;
import com.taobao.cun.bundle.foundation.lbs.jsbridge.CunMapJsBridge;
import com.taobao.cun.bundle.foundation.lbs.location.CunLocationPlugin;

import java.util.Map;

import unnamed.BundlePlatform2;
import unnamed.PluginRegistry;

/**
 * Bundle activator for lbs: publishes the location and navigation service and registers the JS plugins
 * "CUNMapHandler" and "CUNMap" under the names their actions are bound to.
 */
public class LbsActivator extends IniBundleActivator {

    @Override
    public void selfStart(Map<String, Object> params) {
        super.selfStart(params);
        BundlePlatform2.registerService(LbsService.class, new LbsServiceImpl());
    }

    @Override
    public void lazyInit() {
        PluginRegistry registry = BundlePlatform2.getService(PluginRegistry.class);
        registry.registerJsPlugin("CUNMapHandler", CunLocationPlugin.class);
        registry.registerJsPlugin("CUNMap", CunMapJsBridge.class);
    }

    @Override
    public void selfStop() {
        super.selfStop();
        BundlePlatform2.unregisterService(LbsService.class);
    }
}
