/*
 * Supplies JSEngine2 with host services: the application context and config values come from
 * RVProxy services, the core library path from V8Config, and cross-process locking from
 * ProcessLock. Engine logging and core unzipping are left as no-ops.
 */
package com.alibaba.triver.triver_worker.v8worker;

import android.content.Context;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.io.ProcessLock;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.mobile.jsengine.Delegate;
import com.alipay.mobile.jsengine.LogData;

import unnamed.V8Config;

public class TriverJSEngineDelegate extends Delegate {

    private static final String TAG = "AriverEngine:TriverJSEngineDelegate";

    private final String defaultSoName;
    private final String soName;

    public TriverJSEngineDelegate() {
        this.defaultSoName = "libwebviewuc.so";
        // os.arch "aarch64", in any case, picks libwebviewuc_64.so; every other architecture keeps
        // libwebviewuc.so.
        if ("aarch64".equalsIgnoreCase(System.getProperty("os.arch"))) {
            this.soName = "libwebviewuc_64.so";
        } else {
            this.soName = defaultSoName;
        }
        RVLogger.d(TAG, "got soname: " + soName);
    }

    @Override
    public Context getContext() {
        return RVProxy.get(RVEnvironmentService.class).getApplicationContext();
    }

    @Override
    public String getConfig(String key, String defaultVal) {
        return RVProxy.get(RVConfigService.class).getConfig(key, defaultVal);
    }

    @Override
    public void log(LogData arg) {

    }

    @Override
    public void unzipWebViewCoreSo() {

    }

    @Override
    public String getWebViewCoreSoPath() {
        return V8Config.getInstance().getWebViewCoreSoPath();
    }


    @Override
    public Object takeProcessLock(String lockName) {
        // Each call builds a new ProcessLock for lockName and hands back what its tryLock returns.
        return new ProcessLock(lockName).tryLock();
    }

    @Override
    public void releaseProcessLock(Object lock) {
        // Anything that is not a ProcessLock, including null, is ignored.
        if (lock instanceof ProcessLock) {
            ((ProcessLock) lock).unlock();
        }
    }

}
