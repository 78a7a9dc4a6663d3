/*
 * Implements IZCacheProxy by forwarding file lookups, pack updates and removals to whatever the
 * ZCachePoint extension point creates, while deciding for itself whether ZCache applies to an app.
 * setConfig stores a global switch and an app-key string that isZCacheOpenByAppKey checks.
 */
package com.alibaba.triver.kit.zcache.ipc;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;

public class ZCacheProxy implements IZCacheProxy {

    private boolean enabled = true;
    private String appKeys;

    @Override
    public String getMiniAppFilePath(String appKey, String resourcePath) {
        // A new extension-point proxy is created on each call; none is kept in a field.
        ZCachePoint zCachePoint = ExtensionPoint.as(ZCachePoint.class).create();
        return zCachePoint.getMiniAppFilePath(appKey, resourcePath);
    }

    @Override
    public Bundle updatePack(final String appKey, final String resourcePath, final int resourceType) {
        ZCachePoint zCachePoint = ExtensionPoint.as(ZCachePoint.class).create();
        return zCachePoint.updatePack(appKey, resourcePath, resourceType);
    }

    @Override
    public void removeAZCache(String appId) {
        ZCachePoint zCachePoint = ExtensionPoint.as(ZCachePoint.class).create();
        zCachePoint.removeAZCache(appId);
    }

    @Override
    public void setConfig(boolean enabled, String appKeys) {
        this.enabled = enabled;
        this.appKeys = appKeys;
    }

    @Override
    public boolean isZCacheOpenByAppKey(String appId) {
        if (!enabled) {
            return false;
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKeys)) {
            return true;
        }
        // Uses String.contains, so appKeys "a1,a2" with appId "a2" gives false, and any appId not
        // found in the string gives true.
        return !appKeys.contains(appId);
    }
}
