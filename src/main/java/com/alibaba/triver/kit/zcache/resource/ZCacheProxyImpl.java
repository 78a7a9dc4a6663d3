/*
 * Implements the zcache hook by passing each call to the singleton returned by e.a(). File lookup
 * and pack removal are direct pass-throughs. updatePack turns the asynchronous pack update into a
 * blocking call: a ZCacheUpdateListener fills a Bundle and releases a one-count latch that this
 * thread waits on.
 */
package com.alibaba.triver.kit.zcache.resource;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.kit.api.proxy.IZCacheProxy;
import com.taobao.zcache.e;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ZCacheProxyImpl implements IZCacheProxy.ZCachePoint {
    private static final String logSuffix = ".zcache";

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public String getMiniAppFilePath(String packName, String packageInfo) {
        RVLogger.d(RVLogger.makeLogTag("TriverRes") + logSuffix, "getMiniAppFilePath , packName = " + packName + ", packeInfo = " + packageInfo);
        return e.a().a(packName, packageInfo);
    }

    @Override
    public Bundle updatePack(String packName, String pushInfoString, int scenes) {
        // Counted down by ZCacheUpdateListener.finish once the update reports back.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final Bundle updateResult = new Bundle();
        // The update is started with the constant 6; the scenes argument is not passed on.
        e.a().a(packName, pushInfoString, 6, new ZCacheUpdateListener(this, updateResult, countDownLatch));
        try {
            // The boolean from await is not checked, so after the 8 second limit the Bundle is
            // returned even if finish never ran and it is still empty.
            countDownLatch.await(8000, TimeUnit.MILLISECONDS);
            RVLogger.d(RVLogger.makeLogTag("TriverRes") + logSuffix, "updatePack success, packName = " + packName);
            return updateResult;
        } catch (InterruptedException e) {
            RVLogger.w(Log.getStackTraceString(e));
            RVLogger.e(RVLogger.makeLogTag("TriverRes") + logSuffix, "updatePack fail, packName = " + packName);
            return null;
        }
    }

    @Override
    public void removeAZCache(String packName) {
        RVLogger.d(RVLogger.makeLogTag("TriverRes") + logSuffix, "removeAZCache , packName = " + packName);
        e.a().g(packName);
    }
}
