/*
 * Defers an exists lookup for a key and name. When run, it queries the delegate on the running
 * thread and passes the key, the name and the answer to the callback.
 */
package com.taobao.alivfssdk.cache;

class ExistsTask implements Runnable {

    final CacheDelegate cache;
    final Cache.ExistsCallback callback;
    final String key;
    final String name;

    ExistsTask(CacheDelegate cache, Cache.ExistsCallback callback, String key, String name) {
        this.cache = cache;
        this.callback = callback;
        this.key = key;
        this.name = name;
    }

    @Override
    public void run() {
        callback.onExists(key, name, cache.exists(key, name));
    }
}
