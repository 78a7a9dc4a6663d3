package com.alibaba.triver.extensions;

import com.alibaba.ariver.permission.api.extension.IgnorePermissionPoint;

/**
 * Permission exemptions of the container: none are added to the kernel's.
 */
public class IgnorePermissionPointImpl implements IgnorePermissionPoint {

    /**
     * No setup or teardown is needed; both hooks are empty.
     */
    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
