/*
 * Defers a removal. When run, it calls removeStatus on the delegate for key and name and reports
 * the key, the name and the boolean result to the remove callback.
 */
package com.taobao.alivfssdk.cache;

class RemoveStatusTask implements Runnable {

    final CacheDelegate cache;
    final Cache.RemoveResultCallback callback;
    final String key;
    final String name;

    RemoveStatusTask(CacheDelegate cache, Cache.RemoveResultCallback callback, String key, String name) {
        this.cache = cache;
        this.callback = callback;
        this.key = key;
        this.name = name;
    }

    @Override
    public void run() {
        callback.onRemove(key, name, cache.removeStatus(key, name));
    }
}
