package com.taobao.cun.bundle.share;

import com.taobao.cun.bundle.extension.activator.IniBundleActivator;
import com.taobao.cun.bundle.share.jsbridge.SharePlugin;

import java.util.Map;

import unnamed.BundlePlatform;
import unnamed.PluginRegistry;

/**
 * The share bundle: publishes ShareService (ShareServiceImpl, also kept by ShareManager for the share
 * screens), starts the share-password check on activity resume, and registers the JS plugin "CUNShare".
 */
public class ShareActivator extends IniBundleActivator {

    private ShareServiceImpl service;

    @Override
    public void selfStart(Map<String, Object> params) {
        service = new ShareServiceImpl();
        // ShareManager gets the same instance as the service registry, so the share screens and
        // service callers share its state.
        ShareManager.getInstance().setShareService(service);
        BundlePlatform.registerService(ShareService.class, service);
        service.startListening();
    }

    @Override
    public void selfStop() {
        // Needs selfStart to have run first. Before that, service is null.
        service.stopListening();
        service.unregisterEvents();
        BundlePlatform.unregisterService(ShareService.class);
        ShareManager.getInstance().reset();
        // The name must match the one registered in lazyInit.
        BundlePlatform.getService(PluginRegistry.class).unregisterPlugin("CUNShare");
    }

    @Override
    public void lazyInit() {
        BundlePlatform.getService(PluginRegistry.class).registerJsPlugin("CUNShare", SharePlugin.class);
    }
}
