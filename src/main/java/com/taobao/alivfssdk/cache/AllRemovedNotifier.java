/*
 * Wraps a removeAll call on the cache delegate as a Runnable. When run, it hands the result of
 * that call to the all-removed callback, on whichever thread runs it.
 */
package com.taobao.alivfssdk.cache;

class AllRemovedNotifier implements Runnable {
    final CacheDelegate cache;
    final Cache.AllRemovedCallback callback;

    AllRemovedNotifier(CacheDelegate cache, Cache.AllRemovedCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onAllObjectRemoveCallback(cache.removeAll());
    }
}
