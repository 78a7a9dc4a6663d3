/*
 * Implements o so that each onConfigUpdate wraps the namespace and its map in a ConfigUpdateEvent
 * and posts it through BundlePlatform.postEvent.
 */
package com.taobao.cun.bundle.foundation.configcenter;

import com.taobao.orange.o;

import java.util.Map;

import unnamed.BundlePlatform;

public class OrangeUpdateListener implements o {
    public final ConfigCenterActivator activator;
    public OrangeUpdateListener(ConfigCenterActivator activator) {
        this.activator = activator;
    }

    @Override
    public void onConfigUpdate(String namespace, Map<String, String> configMap) {
        BundlePlatform.postEvent(new ConfigUpdateEvent(namespace,configMap));
    }
}
