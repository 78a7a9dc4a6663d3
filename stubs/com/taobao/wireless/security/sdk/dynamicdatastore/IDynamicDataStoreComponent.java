// Stand-in for the security SDK's protected key-value store.
package com.taobao.wireless.security.sdk.dynamicdatastore;

public interface IDynamicDataStoreComponent {
    void putStringDDpEx(String key, String value, int flag);

    void removeStringDDpEx(String key, int flag);

    String getStringDDpEx(String key, int flag);
}
