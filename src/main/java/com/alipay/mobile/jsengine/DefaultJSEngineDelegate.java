/*
 * Supplies the JS engine's host services from the surrounding framework. The application context
 * and config values come from RVProxy services, the native core path comes from WVCore, and
 * cross-process locking uses ProcessLock on the modules folder. The constructor picks a library
 * file name by CPU architecture. takeProcessLock returns an opaque flag that the caller hands back
 * to releaseProcessLock. log and unzipWebViewCoreSo do nothing.
 */
package com.alipay.mobile.jsengine;

import android.content.Context;
import android.taobao.windvane.extra.core.WVCore;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.io.ProcessLock;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

public class DefaultJSEngineDelegate extends Delegate {
    private final static String logTag = "AriverEngine:TriverJSEngineDelegate";
    private final String soName;
    private final String defaultSoName = "libwebviewuc.so";
    public DefaultJSEngineDelegate() {
        // On aarch64, libwebviewuc.so becomes libwebviewuc_64.so; every other architecture keeps
        // the default name.
        if ("aarch64".equalsIgnoreCase(System.getProperty("os.arch"))) {
            soName = defaultSoName.replace(".so", "_64.so");
        } else {
            soName = defaultSoName;
        }
        RVLogger.d(logTag, "got soname: " + soName);
    }

    @Override
    public void log(LogData logData) {

    }

    @Override
    public Context getContext() {
        return RVProxy.get(RVEnvironmentService.class).getApplicationContext();
    }

    @Override
    public void unzipWebViewCoreSo() {
    }

    @Override
    public String getConfig(String s, String s1) {
        return RVProxy.get(RVConfigService.class).getConfig(s, s1);
    }

    @Override
    public String getWebViewCoreSoPath() {
        return WVCore.getInstance().getV8SoPath();
    }

    @Override
    public Object takeProcessLock(String modulesFolder) {
        // Returns whatever tryLock yields; releaseProcessLock only unlocks when given a
        // ProcessLock, and ignores any other flag.
        ProcessLock lock = new ProcessLock(modulesFolder);
        return lock.tryLock();
    }

    @Override
    public void releaseProcessLock(Object flag) {
        if (flag instanceof ProcessLock) {
            ((ProcessLock)flag).unlock();
        }
    }
}
