package com.taobao.cun.bundle.clipboard;

import com.taobao.cun.bundle.extension.activator.IniBundleActivator;

import java.util.Map;

import unnamed.BundlePlatform2;
import unnamed.PluginRegistry;

public class ClipBoardActivator extends IniBundleActivator {

    private ClipBoardServiceImpl service;

    @Override
    public void selfStart(Map<String, Object> configMetaData) {
        super.selfStart(configMetaData);
        service = new ClipBoardServiceImpl();
        BundlePlatform2.registerService(ClipBoardService.class, service);
    }

    @Override
    public void selfStop() {
        super.selfStop();
        BundlePlatform2.unregisterService(ClipBoardService.class);
        BundlePlatform2.getService(PluginRegistry.class).unregisterPlugin(
                "CUNClipBoard");
    }

    @Override
    public void lazyInit() {
        super.lazyInit();
        BundlePlatform2.getService(PluginRegistry.class).registerJsPlugin(
                "CUNClipBoard", ClipBoardPlugin.class);
    }
}
