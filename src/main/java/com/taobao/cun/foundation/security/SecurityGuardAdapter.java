/*
 * Implements SecurityService by passing each call to the SecurityGuardManager instance looked up
 * for the app context on every call, so the adapter keeps no state of its own. Key and extra-data
 * lookups and signature validation check the manager and component for null and fall back to null
 * or false. The encrypt, decrypt and dynamic-data methods call through the chain directly. Every
 * static encrypt and decrypt call passes the same literal 16, and the dynamic store calls all pass
 * 0, so values written by putDynamicData are read back by getDynamicData under the same key and
 * flag.
 */
package com.taobao.cun.foundation.security;

import android.support.annotation.Nullable;

import com.taobao.cun.util.StringUtils;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent;
import com.taobao.wireless.security.sdk.indiekit.IIndieKitComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import unnamed.AppEnvironment;
import unnamed.SecurityService;
import unnamed.ServiceImplementation;

/**
 * 安全服务加密接口
 */
@ServiceImplementation
public class SecurityGuardAdapter implements SecurityService {
    @Override
    public String getAppKeyByIndex(int authCode) {
        SecurityGuardManager manager =
            SecurityGuardManager.getInstance(AppEnvironment.getContext());
        if (manager != null) {
            IStaticDataStoreComponent staticDSComp = manager.getStaticDataStoreComp();
            if (staticDSComp != null) {
                return staticDSComp.getAppKeyByIndex(authCode);
            }
        }
        return null;
    }

    @Nullable
    @Override
    public String getExtraData(String key) {
        SecurityGuardManager manager =
            SecurityGuardManager.getInstance(AppEnvironment.getContext());
        if (manager != null) {
            IStaticDataStoreComponent staticDSComp = manager.getStaticDataStoreComp();
            if (staticDSComp != null) {
                return staticDSComp.getExtraData(key);
            }
        }
        return null;
    }


    @Override
    public byte[] encryptBinary(String data, byte[] content) {
        return SecurityGuardManager.getInstance(AppEnvironment.getContext()).getStaticDataEncryptComp().
            staticBinarySafeEncrypt(16, data, content);
    }

    @Override
    public byte[] decryptBinary(String data, byte[] content) {
        return SecurityGuardManager.getInstance(AppEnvironment.getContext()).getStaticDataEncryptComp().
            staticBinarySafeDecrypt(16, data, content);
    }

    @Override
    public String encrypt(String key, String message) {
        return SecurityGuardManager.getInstance(AppEnvironment.getContext()).getStaticDataEncryptComp().
            staticSafeEncrypt(16, key, message);
    }

    @Override
    public String decrypt(String key, String message) {
        return SecurityGuardManager.getInstance(AppEnvironment.getContext()).getStaticDataEncryptComp().
            staticSafeDecrypt(16, key, message);
    }

    @Override
    public boolean validateFileSignature(String filePath, String packageName, String algorithm) {
        SecurityGuardManager manager = SecurityGuardManager.getInstance(AppEnvironment.getContext());
        if (manager != null) {
            IIndieKitComponent indieKitComp = manager.getIndieKitComp();
            // Counts as valid only when the component returns exactly 1; any other return code, or
            // a missing component, gives false.
            return indieKitComp != null && indieKitComp.validateFileSignature(filePath, packageName, algorithm) == 1;
        }
        return false;
    }

    @Override
    public void putDynamicData(String key, String value) {
        IDynamicDataStoreComponent dynamicDataStoreComp = SecurityGuardManager.getInstance(AppEnvironment.getContext()).getDynamicDataStoreComp();
        // A null value removes the key instead of storing it, so writing null clears any earlier
        // value.
        if (value == null) {
            dynamicDataStoreComp.removeStringDDpEx(key, 0);
        }else {
            dynamicDataStoreComp.putStringDDpEx(key, value, 0);
        }
    }

    @Override
    public String getDynamicData(String key) {
        // Reads with the same flag 0 that putDynamicData writes with, and passes the result
        // through StringUtils.nullToEmpty before returning it.
        return StringUtils.nullToEmpty(SecurityGuardManager.getInstance(AppEnvironment.getContext()).getDynamicDataStoreComp().getStringDDpEx(key, 0));
    }
}
