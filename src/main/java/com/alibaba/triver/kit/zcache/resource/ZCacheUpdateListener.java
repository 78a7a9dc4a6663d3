/*
 * Records the result of one asynchronous zcache pack update in the Bundle that updatePack returns,
 * then releases the latch that updatePack waits on. The volatile finished flag makes a call that
 * comes after a completed one return early. The first pack name and error are kept.
 */
package com.alibaba.triver.kit.zcache.resource;

import android.os.Bundle;

import com.taobao.zcachecorewrapper.IZCacheCore;
import com.taobao.zcachecorewrapper.model.Error;

import java.util.concurrent.CountDownLatch;

class ZCacheUpdateListener implements IZCacheCore.UpdateCallback {

    final ZCacheProxyImpl proxy;
    final Bundle bundle;
    final CountDownLatch latch;
    volatile boolean finished;

    ZCacheUpdateListener(ZCacheProxyImpl proxy, Bundle bundle, CountDownLatch latch) {
        this.proxy = proxy;
        this.bundle = bundle;
        this.latch = latch;
        finished = false;

    }

    /**
     * update结束的回调
     *
     * @param packageName packageName
     * @param error       error
     */
    @Override
    public void finish(String packageName, Error error) {
        if (finished) {
            return;
        }
        finished = true;
        bundle.putString("packName", packageName);
        // Stored under the key "error", which ZCacheResourceManager reads back and casts to Error.
        bundle.putSerializable("error", error);
        latch.countDown();
    }
}
