/*
 * Ties the copy feature to the bundle lifecycle: selfStart creates a CopyServiceImpl and registers
 * it as CopyService, lazyInit registers CopyPlugin as the JS plugin "CUNCopy", and selfStop
 * releases the service and then undoes both registrations.
 */
package com.taobao.copy;

import com.taobao.copy.jsbridge.CopyPlugin;
import com.taobao.cun.bundle.extension.activator.IniBundleActivator;

import java.util.Map;

import unnamed.CopyService;
import unnamed.PluginManager;
import unnamed.ServiceManager;

public class CopyActivator extends IniBundleActivator {

    private CopyServiceImpl service;

    @Override
    public void selfStart(Map<String, Object> params) {
        super.selfStart(params);
        service = new CopyServiceImpl();
        ServiceManager.register(CopyService.class, service);
    }

    @Override
    public void selfStop() {
        super.selfStop();
        // The null check covers a stop where selfStart never assigned the field.
        if (service != null) {
            service.release();
        }
        ServiceManager.unregister(CopyService.class);
        ServiceManager.get(PluginManager.class).unregisterPlugin("CUNCopy");
    }

    @Override
    public void lazyInit() {
        super.lazyInit();
        ServiceManager.get(PluginManager.class).registerJsPlugin("CUNCopy", CopyPlugin.class);
    }
}
