package com.taobao.cun.bundle.foundation.lbs;

import com.taobao.cun.bundle.extension.activator.IniBundleActivator;
import com.taobao.cun.bundle.foundation.lbs.jsbridge.CunMapJsBridge;
import com.taobao.cun.bundle.foundation.lbs.location.CunLocationPlugin;
import com.taobao.cun.bundle.foundation.lbs.map.SelectMapAddressPlugin;

import java.util.Map;

import unnamed.BundlePlatform;
import unnamed.PluginRegistry;

/**
 * Bundle activator for lbs: publishes the location and navigation service and registers the JS plugins
 * "CUNMapHandler", "CUNMap" and "CunMapToolHandler" under the names their actions are bound to; its route
 * (lbs_config.ini) opens the map address picker.
 */
public class LbsActivator extends IniBundleActivator {

    @Override
    public String getConfigFilename() {
        return "lbs_config.ini";
    }

    @Override
    public void selfStart(Map<String, Object> params) {
        // The base start runs first. Only then is LbsService published, so a lookup after start
        // finds this implementation.
        super.selfStart(params);
        BundlePlatform.registerService(LbsService.class, new LbsServiceImpl());
    }

    @Override
    public void lazyInit() {
        // The plugins are registered here, not in selfStart. Pages can reach the three handler
        // names only after lazy initialisation.
        PluginRegistry registry = BundlePlatform.getService(PluginRegistry.class);
        registry.registerJsPlugin("CUNMapHandler", CunLocationPlugin.class);
        registry.registerJsPlugin("CUNMap", CunMapJsBridge.class);
        registry.registerJsPlugin("CunMapToolHandler", SelectMapAddressPlugin.class);
    }

    @Override
    public void selfStop() {
        // Teardown runs in the same order as selfStart: the base stop first, then the service is
        // removed.
        super.selfStop();
        BundlePlatform.unregisterService(LbsService.class);
    }
}
