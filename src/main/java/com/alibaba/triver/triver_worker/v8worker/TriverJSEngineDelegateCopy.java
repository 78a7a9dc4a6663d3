/*
 * Gives JSEngine2 the same host services as TriverJSEngineDelegate: context and config through
 * RVProxy, core library path from V8Config, and process locks through ProcessLock, with engine
 * logging and core unzipping left empty. The library name is picked from os.arch at construction
 * and only logged.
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

/**
 * A second delegate that behaves the same as TriverJSEngineDelegate (the one
 * TriverV8Proxy.generateDelegate returns) and shares its log tag.
 */
public class TriverJSEngineDelegateCopy extends Delegate {

    private static final String TAG = "AriverEngine:TriverJSEngineDelegate";

    private final String defaultSoName;
    private final String soName;

    public TriverJSEngineDelegateCopy() {
        this.defaultSoName = "libwebviewuc.so";
        // A case-insensitive match on "aarch64" selects the _64 library name; other values fall
        // back to defaultSoName.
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
        // A fresh ProcessLock is created per call, and the value returned is its tryLock result.
        return new ProcessLock(lockName).tryLock();
    }

    @Override
    public void releaseProcessLock(Object lock) {
        // Null or non-ProcessLock objects pass through without unlocking.
        if (lock instanceof ProcessLock) {
            ((ProcessLock) lock).unlock();
        }
    }

}
