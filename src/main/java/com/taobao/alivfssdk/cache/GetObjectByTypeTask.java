/*
 * Defers a typed object read. When run, it asks the delegate for the value under key and name
 * using the stored Class. It then hands the key, the name and the returned object to the callback
 * on the same thread.
 */
package com.taobao.alivfssdk.cache;

class GetObjectByTypeTask implements Runnable {
    final CacheDelegate cache;
    final Cache.GetObjectCallback callback;
    final String key;
    final String name;
    final Class type;

    GetObjectByTypeTask(CacheDelegate cache, Cache.GetObjectCallback callback, String key, String name, Class type) {
        this.cache = cache;
        this.callback = callback;
        this.key = key;
        this.name = name;
        this.type = type;
    }

    @Override
    public void run() {
        callback.onObject(key, name, cache.getObject(key, name, type));
    }
}
