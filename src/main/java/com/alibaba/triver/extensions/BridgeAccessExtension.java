package com.alibaba.triver.extensions;

import com.alibaba.ariver.engine.api.security.BridgeAccessPoint;

/**
 * Bridge access of the container: the kernel's access rules apply unchanged.
 */
public class BridgeAccessExtension implements BridgeAccessPoint {

    /**
     * Nothing to set up or release; both lifecycle hooks are empty.
     */
    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
