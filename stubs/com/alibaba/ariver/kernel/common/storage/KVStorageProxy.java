// Stand-in for the mini-program kernel (com.alibaba.ariver.kernel.common.storage.KVStorageProxy); only what the app calls.
package com.alibaba.ariver.kernel.common.storage;

public interface KVStorageProxy extends com.alibaba.ariver.kernel.common.Proxiable {
    void clear(String s);

    String getString(String appId, String key);

    void putString(String appId, String key, String value);

    void remove(String appId, String key);
}
