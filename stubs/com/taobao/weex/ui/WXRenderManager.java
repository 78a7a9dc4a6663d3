// Stand-in for the Weex engine's render manager: finds a live instance's component by its ref.
package com.taobao.weex.ui;

import com.taobao.weex.m;
import com.taobao.weex.ui.component.WXComponent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXRenderManager {

    private final Map<String, m> instances = new ConcurrentHashMap<String, m>();

    public void register(m instance) {
        instances.put(instance.getInstanceId(), instance);
    }

    public void unregister(m instance) {
        instances.remove(instance.getInstanceId());
    }

    public WXComponent getWXComponent(String instanceId, String ref) {
        m instance = instances.get(instanceId);
        return instance == null ? null : instance.getComponent(ref);
    }
}
