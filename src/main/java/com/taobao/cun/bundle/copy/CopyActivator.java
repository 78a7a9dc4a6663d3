/*
 * Bundle lifecycle hooks for the copy feature. selfStart creates a CopyServiceImpl and registers
 * it as CopyService, lazyInit registers the CUNCopy JS plugin, and selfStop releases the service
 * and undoes both registrations.
 */
package com.taobao.cun.bundle.copy;

import com.taobao.cun.bundle.copy.jsbridge.CopyPlugin;
import com.taobao.cun.bundle.extension.activator.IniBundleActivator;

import java.util.Map;

import unnamed.BundlePlatform;
import unnamed.PluginRegistry;

public class CopyActivator extends IniBundleActivator {
    private CopyServiceImpl service;

    @Override
    public void selfStart(Map<String, Object> props) {
        super.selfStart(props);

        service = new CopyServiceImpl();
        BundlePlatform.registerService(CopyService.class, service);
    }

    @Override
    public void selfStop() {
        super.selfStop();

        // Guards a stop that comes without a prior selfStart, where service is still null.
        if (service != null) {
            service.release();
        }

        BundlePlatform.unregisterService(CopyService.class);
        // This name must match the one registered in lazyInit.
        BundlePlatform.getService(PluginRegistry.class).unregisterPlugin("CUNCopy");
    }

    @Override
    public void lazyInit() {
        super.lazyInit();
        BundlePlatform.getService(PluginRegistry.class).registerJsPlugin(
                "CUNCopy", CopyPlugin.class);
    }

}
