// Stand-in for the security SDK's (open API) protected key-value store.
package com.alibaba.wireless.security.open.dynamicdatastore;

public interface IDynamicDataStoreComponent {
    void putStringDDpEx(String key, String value, int flag);

    void removeStringDDpEx(String key, int flag);

    String getStringDDpEx(String key, int flag);
}
