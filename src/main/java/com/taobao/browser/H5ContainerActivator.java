/*
 * Bundle activator whose only start-up step calls hook() on the JsBridgeHook singleton.
 */
package com.taobao.browser;

import com.taobao.browser.jsbridge.hook.JsBridgeHook;
import com.taobao.cun.bundle.extension.activator.IniBundleActivator;

import java.util.Map;

import unnamed.ModuleInfo;

@ModuleInfo
public class H5ContainerActivator extends IniBundleActivator {

    @Override
    public void selfStart(Map<String, Object> map) {
        JsBridgeHook.INSTANCE.hook();
    }
}
