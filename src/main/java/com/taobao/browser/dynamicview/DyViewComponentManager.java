/*
 * Keeps one shared registry that maps URL query keys to class names, and builds a dynamic view for
 * a page URL by reflection. Registering a pair adds the key to an ordered list and stores the
 * class name in a map under that key. A lookup parses the URL's query, walks the keys in the order
 * they were registered, and instantiates the class of the first key whose query value is exactly
 * "true". The single instance is created by the holder class on the first getInstance call.
 */
package com.taobao.browser.dynamicview;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.UriUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.RuntimeConfig;

/**
 * 动态化View组件管理器
 */
public class DyViewComponentManager {

    private final List<String> mDyViewKeys;
    private final Map<String, String> mDyViewMap;

    public static DyViewComponentManager getInstance(){
        return InnerHolder.INSTANCE;
    }

    private DyViewComponentManager() {
        mDyViewKeys = new ArrayList<>();
        mDyViewMap = new HashMap<>();
    }

    /**
     * 注册动态View组件，组件类名在使用时通过反射实例化
     * @param key 动态View标识Key，主要与url中的端指定Key一一对应
     * @param clsRef 动态View标识RelectionKey，组件通过反射方式进行解耦和使用
     */
    public void registerDyViewComponent(@NonNull String key,@NonNull String clsRef) {
        // An empty or null key or class name registers nothing: debug runs throw, and release runs
        // ignore the call silently.
        boolean isNull = TextUtils.isEmpty(key) || TextUtils.isEmpty(clsRef);
        if (!isNull) {
            // Registering the same key twice adds it to the list twice, while the map keeps only
            // the latest class name, so both entries resolve to that class.
            mDyViewKeys.add(key);
            mDyViewMap.put(key, clsRef);
        }else{
            if(RuntimeConfig.isDebugRunning()) {
                throw new IllegalArgumentException("Plz set correct key and class reference!");
            }
        }
    }

    /**
     * 获取动态View
     * @param url  页面地址，可以从地址栏中取动态组件使用标识
     * @return 返回动态View，注意，返回动态View有可能是为null的
     */
    @Nullable
    public IDynamicView4WebView getLoadDynamicComponent(@Nullable String url){
        if(TextUtils.isEmpty(url)){
            return null;
        }

        Uri uri = Uri.parse(url);

        String queryStr = uri.getQuery();
        Map<String,String> queryParams = UriUtils.parseQuery(queryStr);

        // A URL with no query string, or one that parses to no parameters, never gets a dynamic
        // view.
        if(queryParams == null || queryParams.size() == 0){
            return null;
        }

        for (String dyKey : mDyViewKeys) {
            // The match is exact and case-sensitive: with key "dv" registered, "?dv=true" matches,
            // but "?dv=TRUE" or "?dv=1" does not.
            if (queryParams.containsKey(dyKey)
                    && Boolean.TRUE.toString().equals(queryParams.get(dyKey))) {
                // The first matching key decides the result even when instantiation yields null;
                // later keys are not tried.
                return instanceDynamicView4WebView(mDyViewMap.get(dyKey));
            }
        }

        return null;
    }

    @Nullable
    private IDynamicView4WebView instanceDynamicView4WebView(String clsRef){
        try {
            // The class needs an accessible no-argument constructor. Any failure is logged and
            // gives null, and so does an instance that does not implement IDynamicView4WebView.
            Class<?> cls = Class.forName(clsRef);
            Object instance = cls.newInstance();
            if(instance instanceof IDynamicView4WebView) {
                return (IDynamicView4WebView) instance;
            }
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
        }

        return null;
    }

    /**
     * The JVM initializes this holder class only once, on first access, so INSTANCE is built
     * exactly once.
     */
    private static class InnerHolder{
        private static final DyViewComponentManager INSTANCE = new DyViewComponentManager();
    }
}
