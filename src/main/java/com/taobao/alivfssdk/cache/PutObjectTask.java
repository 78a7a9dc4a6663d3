/*
 * Defers storing an object. When run, it writes value under key and name through the delegate's
 * three-argument putObject, then reports the key, the name and the boolean outcome to the set
 * callback.
 */
package com.taobao.alivfssdk.cache;

class PutObjectTask implements Runnable{

    final CacheDelegate cache;
    final Cache.SetResultCallback callback;
    final String key;
    final String name;
    final Object value;

    PutObjectTask(CacheDelegate cache, Cache.SetResultCallback callback, String key, String name, Object value) {
        this.cache = cache;
        this.callback = callback;
        this.key = key;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        callback.onSet(key, name, cache.putObject(key, name, value));
    }
}
