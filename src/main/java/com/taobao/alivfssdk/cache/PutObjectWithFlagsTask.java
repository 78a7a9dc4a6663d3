/*
 * Works like the plain put task, but run calls the four-argument putObject with the stored flags.
 * The flags given at construction are therefore the ones applied when the task later executes.
 */
package com.taobao.alivfssdk.cache;

class PutObjectWithFlagsTask implements Runnable{

    final CacheDelegate cache;
    final Cache.SetResultCallback callback;
    final String key;
    final String name;
    final Object value;
    final int flags;

    PutObjectWithFlagsTask(CacheDelegate cache, Cache.SetResultCallback callback, String key, String name, Object value, int flags) {
        this.cache = cache;
        this.callback = callback;
        this.key = key;
        this.name = name;
        this.value = value;
        this.flags = flags;
    }

    @Override
    public void run() {
        callback.onSet(key, name, cache.putObject(key, name, value, flags));
    }
}
