/*
 * Stores mappings from local file ids to paths in a shared storage registered under a fixed name,
 * and reports the user id from the user info extension. Every storage method catches and logs
 * exceptions. When storage is missing or a call fails, it returns false or an empty string, so a
 * caller cannot tell a missing mapping from a failure.
 */
package com.alibaba.triver.inside.impl;

import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.ariver.commonability.file.proxy.RVFileAbilityProxy;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.triver.kit.api.proxy.IUserInfoExtension;

import unnamed.StorageHolder;
import unnamed.StorageRegistry;
import unnamed.Storage;

/**
 * Implementation of {@link RVFileAbilityProxy}.
 */
public class RVFileAbilityProviderImpl implements RVFileAbilityProxy {
    private static final String LOG_TAG = "RVFileAbility";

    @Override
    public boolean saveIdWithPath(String localId, String path) {
        try {
            Storage storage = getStorage();
            if (storage != null) {
                storage.put(localId, (Object) path);
                return true;
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "savePathAndLocalId exception:", e);
        }
        return false;
    }

    @Override
    public String queryPathByLocalId(String localId) {
        try {
            Storage storage = getStorage();
            if (storage != null) {
                // An id that was never stored yields an empty string rather than null.
                String path = storage.get(localId, String.class);
                return path == null ? "" : path;
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "queryPathByLocalId exception:", e);
        }
        return "";
    }

    @Override
    public String queryLocalIdByPath(String path) {
        try {
            Storage storage = getStorage();
            if (storage != null) {
                // Linear scan over every stored id, returning the first one the iteration reaches
                // whose path equals the argument. The cost grows with the number of stored ids.
                for (String localId : storage.keys()) {
                    String localIdPath = storage.get(localId, String.class);
                    if (localIdPath.equals(path)) {
                        return localId;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "queryLocalIdByPath exception:", e);
        }
        return "";
    }

    @Override
    public boolean hasFolderPermission(String folderPath) {
        return true;
    }

    @Override
    public String getUserId() {
        // Creates a fresh extension instance on each call and returns its user id as is.
        IUserInfoExtension userInfo = ExtensionPoint.as(IUserInfoExtension.class).create();
        return userInfo.getUserId();
    }

    @Nullable
    private Storage getStorage() {
        // Returns null when nothing is registered under this name, which makes each storage method
        // return its failure value.
        StorageHolder holder = StorageRegistry.getInstance().get("triver_local_storage_RVFileAbility");
        if (holder == null) {
            return null;
        }
        return holder.getStorage();
    }
}
