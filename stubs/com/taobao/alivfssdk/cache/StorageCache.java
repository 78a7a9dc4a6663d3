// Stand-in for the file-system SDK's cache over one storage: it holds its manager, name, storage and
// limits; closing it releases nothing here.
package com.taobao.alivfssdk.cache;

import com.taobao.alivfssdk.fresco.cache.disk.e;

public class StorageCache implements Cache {
    final CacheManager manager;
    final String name;
    final Object storage;
    final e.b params;
    final int maxCount;

    public StorageCache(CacheManager manager, String name, Object storage, e.b params, int maxCount) {
        this.manager = manager;
        this.name = name;
        this.storage = storage;
        this.params = params;
        this.maxCount = maxCount;
    }

    @Override
    public void close() {
    }
}
