/*
 * Bundle activator that registers a new AppLifecycleListenerImpl as the AppLifecycleListener
 * service on start and removes it on stop. The listener is therefore reachable only while the
 * bundle runs.
 */
package com.taobao.cun.bundle.foundation.appeventcenter;

import com.taobao.cun.bundle.extension.activator.IniBundleActivator;

import java.util.Map;

import unnamed.BundlePlatform;
import unnamed.ModuleInfo;

/**
 * App生命周期监听<br/>
 */
@ModuleInfo
public class AppEventCenterActivator extends IniBundleActivator {

    @Override
    public void selfStart(Map<String, Object> props) {
        BundlePlatform.registerService(AppLifecycleListener.class, new AppLifecycleListenerImpl());
    }

    @Override
    public void selfStop() {
        BundlePlatform.unregisterService(AppLifecycleListener.class);
    }

}
