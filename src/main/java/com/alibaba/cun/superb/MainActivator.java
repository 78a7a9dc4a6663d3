/*
 * Starts the main bundle: after the base activator's start it registers a URL interceptor, loads
 * the home style and home categories, registers two JS plugins under fixed names, and attaches a
 * startup lifecycle listener and a crash listener, several of which receive this activator.
 */
package com.alibaba.cun.superb;

import com.alibaba.cun.superb.account.NewStartUpFlow;
import com.alibaba.cun.superb.main.home.config.HomeStyleConfigManager;
import com.alibaba.cun.superb.main.home.repository.DataRepositoryManager2;
import com.alibaba.cun.superb.profile.UserProfilePlugin;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.taobao.cun.bundle.extension.activator.IniBundleActivator;
import com.taobao.cun.bundle.miniProgram.jsbridge.MiniAppInfoPlugin;

import java.util.Map;

import unnamed.BundlePlatform;
import unnamed.ListenerRegistry;
import unnamed.PluginRegistry;
import unnamed.RuntimeConfig;

public class MainActivator extends IniBundleActivator {
    @Override
    public String getConfigFilename() {
        return "module_main.ini";
    }

    @Override
    public void selfStart(Map<String, Object> objectMap) {
        // The base start runs before any of this bundle's own registrations.
        super.selfStart(objectMap);
        ListenerRegistry.register(new WindvaneUrlInterceptor(this));

        HomeStyleConfigManager.loadHomeStyle(true, null);
        DataRepositoryManager2.loadCategories(RuntimeConfig.getApplication(), false,new HomeDataListener(this));
        // Both plugins go through this one registry instance, each keyed by its string name.
        PluginRegistry pluginRegistry = unnamed.BundlePlatform.getService(PluginRegistry.class);
        pluginRegistry.registerJsPlugin("THUserProfile", UserProfilePlugin.class);
        //小程序
        pluginRegistry.registerJsPlugin("THMiniAppInfo", MiniAppInfoPlugin.class);

        unnamed.BundlePlatform.addLifecycleListener(new NewStartUpFlow());
        MotuCrashReporter.getInstance().setCrashCaughtListener(new CrashListener(this));
    }

    @Override
    public void selfStop() {
        super.selfStop();
    }
}
