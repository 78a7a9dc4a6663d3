/*
 * Starts and stops the clipboard bundle. Start registers a ClipBoardServiceImpl under the
 * ClipBoardService interface, lazy init registers ClipBoardPlugin as the JS plugin "CUNClipBoard",
 * and stop removes both.
 */
package com.taobao.cun.bundle.clipboard;

import com.taobao.cun.bundle.extension.activator.IniBundleActivator;

import java.util.Map;

import unnamed.BundlePlatform;
import unnamed.PluginRegistry;

public class ClipBoardActivator extends IniBundleActivator {

    private ClipBoardServiceImpl service;

    @Override
    public void selfStart(Map<String, Object> configMetaData) {
        super.selfStart(configMetaData);
        service = new ClipBoardServiceImpl();
        BundlePlatform.registerService(ClipBoardService.class, service);
    }

    @Override
    public void selfStop() {
        super.selfStop();
        BundlePlatform.unregisterService(ClipBoardService.class);
        // This name must match the one used in lazyInit, or the plugin stays registered.
        BundlePlatform.getService(PluginRegistry.class).unregisterPlugin(
                "CUNClipBoard");
    }

    @Override
    public void lazyInit() {
        super.lazyInit();
        BundlePlatform.getService(PluginRegistry.class).registerJsPlugin(
                "CUNClipBoard", ClipBoardPlugin.class);
    }
}
