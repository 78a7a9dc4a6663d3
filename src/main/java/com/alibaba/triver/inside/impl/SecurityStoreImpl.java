/*
 * Stores per-app string values in the security guard dynamic data store, scoped to the current
 * user. Each operation first builds a composite key from user id, appId and key. It then gets the
 * SecurityGuardManager for the application context and its dynamic data store component; if either
 * is null, reads return null and writes and removes do nothing. Values are kept as JSON text:
 * putString serializes with fastjson and getString parses them back as a String.
 */
package com.alibaba.triver.inside.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.storage.KVStorageProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IUserInfoExtension;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.dynamicdatastore.IDynamicDataStoreComponent;

public class SecurityStoreImpl implements KVStorageProxy {
    @Override
    public void putString(String appId, String key, String value) {
        String cacheKey = buildCacheKey(appId, key);
        writeObject(cacheKey, value);
    }

    @Override
    public String getString(String appId, String key) {
        String cacheKey = buildCacheKey(appId, key);
        String appJson;
        try {
            // Returns null when the store is unavailable, has nothing for the key, or holds text
            // that fails to parse. The empty string is returned only when a SecException is
            // thrown.
            appJson = (String)readObject(cacheKey, String.class);
            return appJson;
        } catch (SecException e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return "";
    }

    @Override
    public void remove(String appId, String key) {
        String cacheKey = buildCacheKey(appId, key);
        try {
            removeObject(cacheKey);
        } catch (SecException e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    @Override
    public void clear(@NonNull String s) {

    }

    /**
     * A missing user extension or user id becomes the text "null" through string concatenation.
     * User "42", appId "A" and key "k" give "42_appid_A_key_k"; with no user the result is
     * "null_appid_A_key_k".
     */
    private static String buildCacheKey(String appId, String key) {
        IUserInfoExtension userInfoExtension = ExtensionPoint.as(IUserInfoExtension.class).create();
        String userId = null != userInfoExtension ? userInfoExtension.getUserId() : null;
        return userId + "_appid_" + appId + "_key_" + key;
    }

    private Object readObject(String key, Class type) throws SecException {
        SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(
                RVProxy.get(RVEnvironmentService.class).getApplicationContext());
        if (null == securityGuardManager) {
            return null;
        }
        IDynamicDataStoreComponent dynamicDataStoreComponent = securityGuardManager.getDynamicDataStoreComp();
        if (null == dynamicDataStoreComponent) {
            return null;
        }

        String appJson = dynamicDataStoreComponent.getStringDDpEx(key, 0);
        if (TextUtils.isEmpty(appJson)) {
            return null;
        }
        try {
            // writeObject stores JSON, so a stored string is quoted text and parses back to the
            // original string.
            return JSONObject.parseObject(appJson, type);
        } catch (Throwable t) {
            RVLogger.w(Log.getStackTraceString(t));
        }
        return null;
    }

    private boolean writeObject(String key, Object object) {
        try {
            boolean isSuccess = false;
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(
                    RVProxy.get(RVEnvironmentService.class).getApplicationContext());
            if (null == securityGuardManager) {
                return isSuccess;
            }
            IDynamicDataStoreComponent dynamicDataStoreComponent = securityGuardManager.getDynamicDataStoreComp();
            if (null == dynamicDataStoreComponent) {
                return isSuccess;
            }
            // The old entry is removed before the new JSON text is written. Exceptions from either
            // step are logged and swallowed, so putString never reports a failure to its caller.
            dynamicDataStoreComponent.removeStringDDpEx(key, 0);
            dynamicDataStoreComponent.putStringDDpEx(key, JSONObject.toJSONString(object), 0);
        } catch (Exception e) {
            RVLogger.e("CacheUtils", "put security cache exception", e);
        }
        return false;
    }

    private boolean removeObject(String key) throws SecException {
        SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(
                RVProxy.get(RVEnvironmentService.class).getApplicationContext());
        if (null != securityGuardManager) {
            IDynamicDataStoreComponent dynamicDataStoreComponent = securityGuardManager.getDynamicDataStoreComp();
            if (null != dynamicDataStoreComponent) {
                dynamicDataStoreComponent.removeStringDDpEx(key, 0);
                return true;
            }
        }
        return false;
    }
}
