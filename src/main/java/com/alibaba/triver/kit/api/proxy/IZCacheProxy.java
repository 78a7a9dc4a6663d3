package com.alibaba.triver.kit.api.proxy;

import android.os.Bundle;

import com.alibaba.ariver.kernel.api.extension.Extension;

/**
 * The ZCache package cache as the container asks it: file paths of cached packages, pack updates,
 * removal, and whether ZCache is open for an app. ZCachePoint is the extension that does the work.
 */
public interface IZCacheProxy {
    String getMiniAppFilePath(String appKey, String resourcePath);

    Bundle updatePack(String appKey, String resourcePath, int resourceType);

    void removeAZCache(String appId);

    /**
     * appKeys is a single string, not a list.
     */
    void setConfig(boolean enabled, String appKeys);

    boolean isZCacheOpenByAppKey(String appId);

    interface ZCachePoint extends Extension {
        /**
         * Arguments are positional: the outer appKey and resourcePath arrive here as packName and
         * packageInfo.
         */
        String getMiniAppFilePath(String packName, String packageInfo);

        /**
         * Same positions as the outer updatePack: appKey, resourcePath, then resourceType as
         * scenes.
         */
        Bundle updatePack(String packName, String pushInfoString, int scenes);

        void removeAZCache(String packName);
    }
}
