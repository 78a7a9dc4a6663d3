/*
 * Activator for the shared H5 container bundle. The base class loads h5_config.ini, and selfStart
 * then registers a StringFilter service and a route interceptor, initialises WindVane with the
 * start params, runs H5Initializer and sets the browser's URL filter, URL checker and meta
 * provider. selfStop undoes this: it exits the browser, releases H5Initializer and removes the
 * service, the interceptor and the ClassRegistry extension listener.
 */
package com.taobao.cun.bundle.extension.h5container4ca;

import android.util.Log;

import com.taobao.browser.BrowserFacade;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.bundle.extension.activator.IniBundleActivator;
import com.taobao.cun.bundle.foundation.debug.DebugService;

import java.util.Map;

import unnamed.BundlePlatform;
import unnamed.ClassRegistry;
import unnamed.ExternalUrlFilter;
import unnamed.ModuleInfo;
import unnamed.ShareMetaProvider;
import unnamed.StringFilter;
import unnamed.WhitelistUrlChecker;

/**
 * 公共的H5支持bundle
 */
@ModuleInfo
public class H5Container4CaActivator extends IniBundleActivator {

    /**
     * Kept so that selfStop removes the same interceptor instance it added.
     */
    private H5RouteInterceptor h5RouteInterceptor;

    @Override
    public String getConfigFilename() {
        return "h5_config.ini"; // h5配置文件的名字
    }

    @Override
    public void selfStart(Map<String, Object> map) {

        BundlePlatform.registerService(StringFilter.class, new StringFilterImpl());

        h5RouteInterceptor = new H5RouteInterceptor();
        BundlePlatform.addInterceptor(h5RouteInterceptor);

        // 初始化 WindVane
        initWindvane(map);
        // app-name is optional; AppInfo.appName is set only when it is present.
        Object appname = map.get("app-name");
        if(appname != null){
            AppInfo.appName = appname.toString();
        }
        android.taobao.windvane.webview.g.a(new ScreenUtil());

        H5Initializer.init();

        BrowserFacade.addUrlFilter(new ExternalUrlFilter());
        BrowserFacade.setUrlChecker(new WhitelistUrlChecker());
        BrowserFacade.registerMetaApi(new ShareMetaProvider());
    }

    @Override
    public void selfStop() {

        BrowserFacade.exit();

        H5Initializer.release();

        BundlePlatform.unregisterService(StringFilter.class);

        BundlePlatform.removeInterceptor(h5RouteInterceptor);

        // The listener removed here is the ClassRegistry singleton.
        BundlePlatform.removeExtensionListener(ClassRegistry.getInstance());
    }

    private void initWindvane(Map<String, Object> map) {
        // Writes a default app-tag of CUNTAO into the start params map itself, before WindVane
        // reads the map.
        if (map.get("app-tag") == null) {
            map.put("app-tag", "CUNTAO");
        }

        // When DebugService reports that the UC kernel is not needed, the debug security keys are
        // removed from the map before WindVane initialisation sees it.
        if (!BundlePlatform.getService(DebugService.class).needEnableUCKernel()) {
            map.remove("ucsdk-security-key-debug");
            map.remove("ucsdk-security-key-debug-multi");
        } else {
            Log.d("debug", "init uc");
        }

        BrowserFacade.initWindvane(map);
    }

    @Override
    public void lazyInit() {
        // Adds nothing to the base class's empty lazyInit.
        super.lazyInit();
    }

}
