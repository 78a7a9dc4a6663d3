package com.taobao.browser.utils;

import android.taobao.windvane.webview.IWVWebView;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Bridge APIs a page may not call (for example "setNaviBarHidden" when the page was opened with
 * _hideTBNaviBar).
 */
public class ApiFilter {
    /**
     * Weak keys: once a web view is no longer referenced, its entry and its set drop out.
     */
    private static final WeakHashMap<IWVWebView, Set<String>> disabled = new WeakHashMap<>();

    public static synchronized void disableApi(String api, IWVWebView webView) {
        Set<String> apis = disabled.get(webView);
        if (apis == null) {
            apis = new HashSet<>();
            disabled.put(webView, apis);
        }
        apis.add(api);
    }

    /**
     * Removing for a web view with no set does nothing; an emptied set stays in the map.
     */
    public static synchronized void remove(String api, IWVWebView webView) {
        Set<String> apis = disabled.get(webView);
        if (apis != null) {
            apis.remove(api);
        }
    }
}
