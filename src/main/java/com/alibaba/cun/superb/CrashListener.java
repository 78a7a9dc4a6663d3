/*
 * Reacts to a caught crash by clearing the cached home data and the cached home style config, then
 * logging that it did so. Each class here carries a static $ipChange hook: when it is non-null, a
 * method passes its signature string and arguments to the hook and returns that result instead of
 * running its own body.
 */
package com.alibaba.cun.superb;

import com.alibaba.cun.superb.main.home.config.HomeStyleConfigManager;
import com.alibaba.cun.superb.main.home.repository.DataRepositoryManager2;
import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.util.CunLogger;

import java.util.Map;

/**
 * 崩溃监听
 */
public class CrashListener implements IUTCrashCaughtListener {
    public static transient volatile IpChange $ipChange;
    public final MainActivator activator;

    public CrashListener(MainActivator activator) {
        this.activator = activator;
    }

    @Override
    public Map<String, Object> onCrashCaught(Thread t, Throwable e) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("onCrashCaught.(Ljava/lang/Thread;Ljava/lang/Throwable;)Ljava/util/Map;", new Object[]{this, t, e});
        }

        DataRepositoryManager2.clearCaches();
        HomeStyleConfigManager.clearCache();
        CunLogger.debug("DataRepositoryManager", "clear home cache or config");
        // Returns null rather than a map of extra crash fields.
        return null;
    }
}
