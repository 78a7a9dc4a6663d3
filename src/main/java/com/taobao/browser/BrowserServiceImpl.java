/*
 * Implements PluginRegistry by passing JavaScript plugin and alias registration to WVPluginManager
 * and config writes to WVConfigManager, and by running package-cache work off the calling thread.
 * Both cache methods call PackageCache.uninstallAll on a pool worker. The update path then asks
 * AppConfigManager to fetch package app config and turns its status or error reports into success
 * or failure on the supplied callback. One ExecutorManager instance supplies both the pool for the
 * background submit and the runOnMainThread hop, and callbacks are handed to that hop rather than
 * called directly on the worker.
 */
package com.taobao.browser;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.taobao.windvane.config.WVConfigManager;
import android.taobao.windvane.config.WVConfigUpdateCallback;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.taobao.cun.network.ExecutorManager;

import unnamed.AppConfigManager;
import unnamed.PluginRegistry;
import unnamed.PackageCache;
import unnamed.PackageCacheCallback;
import unnamed.PackageUpdateCallback;

/**
 * Adapts PluginRegistry calls onto the WindVane plugin and config APIs. Package-cache work
 * runs on the shared pool, and every callback is posted back to the main thread.
 */
public class BrowserServiceImpl implements PluginRegistry {

    /**
     * Set once in the package-private constructor. It provides both the pool that runs cache work
     * and the runOnMainThread hop that delivers results.
     */
    @NonNull
    final ExecutorManager threadPool;

    /**
     * Package-private, so instances can only be created from inside com.taobao.browser.
     */
    BrowserServiceImpl() {
        this.threadPool = ExecutorManager.getInstance();
    }

    @Override
    public void registerJsPlugin(String pluginName, Class pluginClass) {
        // A class that is not a WVApiPlugin subtype is dropped without any error. A null class
        // makes isAssignableFrom throw NullPointerException.
        if (WVApiPlugin.class.isAssignableFrom(pluginClass)) {
            WVPluginManager.registerPlugin(pluginName, pluginClass);
        }
    }

    @Override
    public void registerJsPlugin(String pluginName, Class pluginClass, boolean global) {
        // Uses the same type check as the two-argument overload, and passes the global flag on to
        // WVPluginManager unchanged.
        if (WVApiPlugin.class.isAssignableFrom(pluginClass)) {
            WVPluginManager.registerPlugin(pluginName, pluginClass, global);
        }
    }

    @Override
    public void registerAlias(
            String newPluginName,
            String newMethodName,
            String originPluginName,
            String originMethodName) {
        // Maps newPluginName.newMethodName onto originPluginName.originMethodName. Nothing here
        // checks that the origin plugin is registered.
        WVPluginManager.registerAlias(
                newPluginName, newMethodName, originPluginName, originMethodName);
    }

    @Override
    public void unregisterPlugin(String name) {
        WVPluginManager.unregisterPlugin(name);
    }

    @Override
    public void unregisterAlias(String newPluginName, String newMethodName) {
        WVPluginManager.unregisterAlias(newPluginName, newMethodName);
    }

    @Override
    public boolean isTrustedUrl(String url) {
        // Uses the same trust check that CommonWebViewClient applies before it lets a navigation
        // through.
        return BrowserFacade.isTrustedUrl(url);
    }

    @Override
    public void clearPackageCache(@Nullable final PackageCacheCallback callback) {
        // Returns at once, and the uninstall and callback happen later on a pool thread. Callers
        // cannot assume the cache is empty when this method returns.
        threadPool.getThreadPool().submit(
                new Runnable() {
                    @Override
                    public void run() {
                        PackageCache.uninstallAll();
                        // A null callback is allowed; it only means nobody is told when clearing
                        // finishes.
                        if (callback != null) {
                            threadPool.runOnMainThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onCleared();
                                        }
                                    }
                            );
                        }
                    }
                }
        );
    }

    @Override
    public void updatePackageCache(@NonNull final String defaultUrl, @Nullable final PackageUpdateCallback callback) {
        threadPool.getThreadPool().submit(
                new Runnable() {
                    @Override
                    public void run() {
                        // A new listener is built for each update so that it captures this
                        // request's callback. It is passed to AppConfigManager below and reports
                        // back through either updateStatus or updateError.
                        WVConfigUpdateCallback listener = new WVConfigUpdateCallback() {
                            @Override
                            public void updateStatus(WVConfigUpdateCallback.CONFIG_UPDATE_STATUS code, int status) {
                                // Only SUCCESS counts as success. Any other status code, whatever
                                // the int status, is reported to onFailure with a fixed message.
                                if((code) == WVConfigUpdateCallback.CONFIG_UPDATE_STATUS.SUCCESS && (callback != null)) {
                                    threadPool.runOnMainThread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    callback.onSuccess();
                                                }
                                            }
                                    );
                                } else if(callback != null) {
                                    threadPool.runOnMainThread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    callback.onFailure("更新失败");
                                                }
                                            }
                                    );
                                }
                            }

                            @Override
                            public void updateError(String title, final String errMsg) {
                                // The library's errMsg is passed to onFailure unchanged; title is
                                // not passed on.
                                if(callback != null) {
                                    threadPool.runOnMainThread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    callback.onFailure(errMsg);
                                                }
                                            }
                                    );
                                }
                            }
                        };
                        // Existing packages are removed before the refresh is requested, so the
                        // cache stays empty even if the update then fails.
                        PackageCache.uninstallAll();
                        // Passes the caller's defaultUrl and the literal "0"; results come back
                        // only through the listener.
                        AppConfigManager.getInstance().updatePackageAppConfig(listener, defaultUrl, "0");
                    }
                }
        );
    }

    @Override
    public void updateCookieBlackList(String blackList) {
        // Makes the same call as updateConfigByKey, with the key fixed to "cookie_black_list".
        WVConfigManager.a().a("cookie_black_list", blackList);
    }

    @Override
    public void updateConfigByKey(String key, String value) {
        // Key and value are passed on unchanged, with no validation here.
        WVConfigManager.a().a(key, value);
    }
}
