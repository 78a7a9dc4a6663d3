// Stand-in for the security SDK's open-API manager: its protected store is the one of the security
// SDK stand-in (com.taobao.wireless.security.sdk.SecurityGuardManager, a private preferences file).
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.dynamicdatastore.IDynamicDataStoreComponent;

public class SecurityGuardManager {
    private static SecurityGuardManager instance;
    private final com.taobao.wireless.security.sdk.SecurityGuardManager sdk;

    private SecurityGuardManager(com.taobao.wireless.security.sdk.SecurityGuardManager sdk) {
        this.sdk = sdk;
    }

    public static synchronized SecurityGuardManager getInstance(Context context) throws SecException {
        if (instance == null) {
            com.taobao.wireless.security.sdk.SecurityGuardManager sdk = com.taobao.wireless.security.sdk.SecurityGuardManager.getInstance(context);
            if (sdk == null) {
                throw new SecException("no context");
            }
            instance = new SecurityGuardManager(sdk);
        }
        return instance;
    }

    public IDynamicDataStoreComponent getDynamicDataStoreComp() {
        final com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent store = sdk.getDynamicDataStoreComp();
        return new IDynamicDataStoreComponent() {
            @Override
            public void putStringDDpEx(String key, String value, int flag) {
                store.putStringDDpEx(key, value, flag);
            }

            @Override
            public void removeStringDDpEx(String key, int flag) {
                store.removeStringDDpEx(key, flag);
            }

            @Override
            public String getStringDDpEx(String key, int flag) {
                return store.getStringDDpEx(key, flag);
            }
        };
    }
}
