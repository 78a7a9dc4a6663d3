/*
 * Bundle activator that, on start, registers both WindVane log plugins under their handler names
 * and passes the configured bundle name to Logger. On stop it unregisters the CUNWVLogHandler
 * plugin.
 */
package com.taobao.cun.bundle.foundation.cunlog;

import android.taobao.windvane.jsbridge.WVPluginManager;

import com.taobao.cun.bundle.extension.activator.IniBundleActivator;

import java.util.Map;

import unnamed.BundleComponent;
import unnamed.Logger;

@BundleComponent
public class CUNLogActivator extends IniBundleActivator {

    @Override
    public void selfStart(Map<String, Object> cfg) {
        WVPluginManager.registerPlugin("CUNWVLogHandler", WVCunLogPlugin.class);
        //注册pv和usedbehavior打点插件
        WVPluginManager.registerPlugin("CUNWVBehaviorLogHandler",CunBehaviorLogPlugin.class);
        applyBundleName(cfg);
    }

    /**
     * A null config leaves Logger's bundle name unchanged, and a config without the "bundle-name"
     * key passes null to Logger.setBundleName.
     */
    private void applyBundleName(Map<String, Object> cfg) {
        if (cfg == null) {
            return;
        }
        String bundleName = (String) cfg.get("bundle-name");
        Logger.setBundleName(bundleName);
    }

    @Override
    public void selfStop() {
        WVPluginManager.unregisterPlugin("CUNWVLogHandler");
    }

    @Override
    public void lazyInit() {

    }
}
