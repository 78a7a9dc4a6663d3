/*
 * Brings the main-tab bundle up and down: start registers the main-tab service's shared instance
 * and a new page-lifecycle service with BundlePlatform. Stop unregisters both, then destroys that
 * shared instance.
 */
package com.alibaba.cun.bundle.tabs;

import com.taobao.cun.bundle.extension.activator.IniBundleActivator;

import java.util.Map;

import unnamed.BundleComponent;
import unnamed.MainTabService;
import unnamed.MainTabServiceImpl;
import unnamed.PageLifecycleService;
import unnamed.PageLifecycleServiceImpl;
import unnamed.BundlePlatform;

@BundleComponent
public class MainTabActivator extends IniBundleActivator {
    @Override
    public void selfStart(Map<String, Object> params) {
        BundlePlatform.registerService(MainTabService.class, MainTabServiceImpl.getInstance());
        // The tab pages report their resume, stop and destroy to it.
        BundlePlatform.registerService(PageLifecycleService.class, new PageLifecycleServiceImpl());
    }

    @Override
    public void selfStop() {
        BundlePlatform.unregisterService(MainTabService.class);
        BundlePlatform.unregisterService(PageLifecycleService.class);
        // Runs after both unregister calls, so the shared instance is torn down only once it is no
        // longer registered.
        MainTabServiceImpl.destroy();
    }

    @Override
    public String getConfigFilename() {
        return "main_tabs_config.ini";
    }
}
