/*
 * Maps local file IDs to file paths in the store returned by getFileCache, which is looked up
 * again on every call. Saving writes an ID/path pair, lookup by ID reads it, and lookup by path
 * scans every key for a matching value. Failures are logged and come back as false or "". The user
 * ID comes from the user info extension, and folder permission is always granted.
 */
package com.alibaba.triver.kit.alibaba.proxy;

import android.support.annotation.Nullable;

import com.alibaba.ariver.commonability.file.proxy.RVFileAbilityProxy;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.kit.api.proxy.IUserInfoExtension;
import com.taobao.alivfssdk.cache.ac;
import com.taobao.alivfssdk.cache.p;
import com.taobao.alivfssdk.cache.s;

public class RVFileAbilityProviderImpl implements RVFileAbilityProxy {

    private static final String TAG = "RVFileAbility";

    @Override
    public boolean saveIdWithPath(String key, String value) {
        try {
            ac cache = getFileCache();
            if(cache != null){
                // The cast to Object selects the Object-taking overload of a.
                cache.a(key, (Object) value);
                return true;
            }
        } catch (Exception e) {
            RVLogger.e(TAG, "savePathAndLocalId exception:", e);
        }
        return false;
    }

    @Override
    public String queryPathByLocalId(String localId) {
        try {
            ac cache = getFileCache();
            if(cache != null){
                String path = cache.a(localId, String.class);
                // A missing entry and a missing store both give "", never null.
                if(path != null){
                    return path;
                }
                return "";
            }
        } catch (Exception e) {
            RVLogger.e(TAG, "queryPathByLocalId exception:", e);
        }
        return "";
    }

    @Override
    public String queryLocalIdByPath(String filePath) {
        try {
            ac cache = getFileCache();
            if(cache != null){
                // Linear scan: cost grows with the number of entries, and the first key whose
                // value equals filePath is returned. If a value reads as null, equals throws, and
                // the catch returns "".
                for(String key : cache.a()){
                    String res = cache.a(key, String.class);
                    if(res.equals(filePath)){
                        return key;
                    }
                }
            }
        } catch (Exception e) {
            RVLogger.e(TAG, "queryLocalIdByPath exception:", e);
        }
        return "";
    }

    @Override
    public String getUserId() {
        IUserInfoExtension extension = ExtensionPoint.as(IUserInfoExtension.class).create();
        return extension.getUserId();
    }

    @Override
    public boolean hasFolderPermission(String folderPath) {
        // Returns true for any path, including null.
        return true;
    }

    @Nullable
    private ac getFileCache() {
        // A null result here makes every caller fall back to false or "".
        p manager = s.a().a("triver_local_storage_RVFileAbility");
        if (manager == null) {
            return null;
        }
        return manager.b();
    }
}
