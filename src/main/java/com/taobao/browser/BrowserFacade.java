/*
 * Static entry point that stores browser settings in BrowserContext (URL checker, URL filters,
 * meta APIs, message creator) and hands message-handler registration to BrowserController.
 * initWindvane runs setup in a fixed order: it registers the browser service, picks the daily or
 * online environment from the test-stage flag, builds a global config only when debug is disabled,
 * then registers package-app config and starts the JS API layers. exit undoes the JS API setup and
 * then releases the context.
 */
package com.taobao.browser;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.taobao.windvane.b;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.g;
import android.taobao.windvane.extra.jsbridge.c;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.api.WVAPI;
import android.taobao.windvane.jsbridge.api.WVCamera;
import android.taobao.windvane.packageapp.adaptive.a;
import android.text.TextUtils;

import com.taobao.browser.internal.IBrowserMessageHandler;
import com.taobao.cun.bundle.foundation.debug.DebugService;
import com.taobao.cun.bundle.framework.ThreadModeAware;
import com.taobao.cun.util.DeviceInfo;
import com.taobao.cun.util.CunLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BundlePlatform;
import unnamed.HybridInitializer;
import unnamed.PackageAppConfigImpl;
import unnamed.WvPackageAppRegistry;
import unnamed.RuntimeConfig;

public class BrowserFacade {
    public static void setUrlChecker(UrlChecker urlChecker) {
        BrowserContext.urlChecker = urlChecker;
    }

    public static boolean isTrustedUrl(String url) {
        // Checks run left to right and stop at the first true. A URL is trusted when the debug
        // service needs no check, when checking is disabled, or when no checker is set; only if
        // none of these holds is the checker asked. For example, with disableUrlChecking true this
        // returns true without calling the checker.
        return !BundlePlatform.getService(DebugService.class).needCheckUrlTrusted() || BrowserContext.disableUrlChecking || BrowserContext
            .urlChecker == null
               || BrowserContext.urlChecker.isTrustedUrl(url);
    }

    public static void setDisableUrlChecking(boolean disabled) {
        BrowserContext.disableUrlChecking = disabled;
    }

    public static void registerMessageHandler(int requestCode, IBrowserMessageHandler handler) {
        BrowserController.registerMessageHandler(requestCode, handler);
    }

    public static void unregisterMessageHandler(int requestCode) {
        BrowserController.unregisterMessageHandler(requestCode);
    }

    public static void setMessageCreator(MessageCreator creator) {
        BrowserContext.messageCreator = creator;
    }

    public static interface MessageCreator {
        public ThreadModeAware createMessage(String msg);
    }

    public static void addUrlFilter(UrlFilter filter) {
        // A null filter is ignored, here and in removeUrlFilter.
        if (filter != null) {
            BrowserContext.urlFilters.add(filter);
        }
    }

    public static void removeUrlFilter(UrlFilter filter) {
        if (filter != null) {
            BrowserContext.urlFilters.remove(filter);
        }

    }

    public static Set<UrlFilter> getUrlFilter() {
        // Returns a copy, so changes made by callers never reach BrowserContext, and later add or
        // remove calls do not change a set that was already returned.
        return new HashSet<>(BrowserContext.urlFilters);
    }

    /**
     * 初始化jsapi
     */
    public static void initJsApi(Context context, WVUCWebView webView, Handler handler) {
        CunJsApiManager.initJsApi(context, webView, handler);
    }

    public static void initWindvane(Map<String, Object> config) {
        // Must run first, before the environment and config steps below.
        BrowserContext.registerBrowserService();

        b.a(RuntimeConfig.isTestStage() ? EnvEnum.DAILY : EnvEnum.ONLINE);

        final Application app = RuntimeConfig.getApplication();

        // When debug is enabled, the whole global-config block is skipped.
        if (!RuntimeConfig.isDebugEnabled()) {
            try {
                g globalConfig = new g();
                globalConfig.b = DeviceInfo.getInstance().getIMEI();
                globalConfig.c = DeviceInfo.getInstance().getIMSI();
                globalConfig.e = RuntimeConfig.getEnvName();
                globalConfig.a = RuntimeConfig.getUserAgent();
                // If config is null or has no "app-tag", the exception thrown here is caught
                // below, and the rest of this block is skipped.
                globalConfig.g = config.get("app-tag").toString();
                globalConfig.h = RuntimeConfig.getVersionName();
                globalConfig.s = false;
                List<String> hostList = new ArrayList<String>();
                String uc = null;

                // pick the UC SDK security key matching the current build type
                if (RuntimeConfig.isDebugRunning()) {
                    // A package name ending in ".debug" selects the "-multi" key; a value that is
                    // not a String throws ClassCastException, which is caught below.
                    if (RuntimeConfig.getApplication().getPackageName().endsWith(".debug")) {
                        uc = (String)config.get("ucsdk-security-key-debug-multi");
                    } else {
                        uc = (String) config.get("ucsdk-security-key-debug");
                    }
                } else {
                    // A build that is neither debug nor release, or a release config without the
                    // key, leaves uc null.
                    if (RuntimeConfig.isReleaseRunning()) {
                        if (config.containsKey("ucsdk-security-key-release")) {
                            uc = (String) config.get("ucsdk-security-key-release");
                        }
                    }
                }

                // A null or empty key is not added, so the array built next has length 0.
                if (!TextUtils.isEmpty(uc)) {
                    hostList.add(uc);
                }

                globalConfig.i = hostList.toArray(new String[hostList.size()]);
                b.a(app, globalConfig);
                WVCamera.registerUploadService(c.class);
            } catch (Throwable e) {
                // Failures are logged and not rethrown, so setup goes on with the package-app
                // registration.
                CunLogger.logStackTrace(e);
            }
        }

        // Runs whether the debug flag is set or not, and even when the config block failed.
        WvPackageAppRegistry.registerWvPackageAppConfig(new PackageAppConfigImpl());

        a.init(app, true);
        WVAPI.setup();
        HybridInitializer.init();
        CunJsApiManager.initJsApiGlobal();
    }

    public static interface UrlFilter {
        public boolean prefilter(String url, Activity activity, BrowserHybridWebView wv);

        public boolean filter(String url, Activity activity, BrowserHybridWebView wv);
    }

    public static interface UrlChecker {
        boolean isTrustedUrl(String url);

    }

    public static interface MetaApi {
        List<String> getMetaKeys();

        boolean onGetMetaInfo(Activity activity, BrowserHybridWebView wv, Map<String, String> properties);
    }

    public static void registerMetaApi(MetaApi api) {
        if (api != null) {
            // A null api is ignored, here and in unregisterMetaApi.
            BrowserContext.metaApiList.add(api);
        }
    }

    public static void unregisterMetaApi(MetaApi api) {
        if (api != null) {
            BrowserContext.metaApiList.remove(api);
        }
    }

    public static void exit() {
        // JS APIs are torn down before the context they depend on is released.
        CunJsApiManager.deinit();
        BrowserContext.release();
    }

    public static ThreadModeAware createMessage(String msg) {
        // Returns null when no creator has been set, so callers must handle null.
        if (BrowserContext.messageCreator != null) {
            return BrowserContext.messageCreator.createMessage(msg);
        }

        return null;
    }
}
