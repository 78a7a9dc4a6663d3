package com.alibaba.triver.extensions;

import com.alibaba.ariver.app.api.point.app.AppOnLoadResultPoint;

/**
 * Told the result of an app load; the container keeps the kernel's handling.
 */
public class TriverOnLoadResultExtension implements AppOnLoadResultPoint {

    /**
     * Both lifecycle hooks are empty; no state is created or released.
     */
    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
