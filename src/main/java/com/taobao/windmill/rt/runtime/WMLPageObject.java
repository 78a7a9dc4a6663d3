/*
 * Mutable description of a page to load: where it comes from, how it is loaded, its bridge and
 * parameters, and its cache and readiness flags. Subclasses supply getPageUrl.
 */
package com.taobao.windmill.rt.runtime;

import com.taobao.windmill.bridge.JSBridgeEngine;
import com.taobao.windmill.rt.util.Size;

import java.util.Map;

public abstract class WMLPageObject {
    public Type type;
    public String bridgeName;
    public String url;
    public String pageName;
    public String script;
    public String source;
    /**
     * Defaults to loading from a file unless a caller sets LOAD_ONLINE; debug starts out false.
     */
    public LoadType loadType = LoadType.LOAD_FROM_FILE;
    public boolean debug = false;
    public Size resolver;
    public Map<String, Object> params;
    /**
     * Holds the bridge engine strongly, unlike AppInstanceManager, which keeps its bridge through
     * a weak reference.
     */
    public JSBridgeEngine bridgeRef;
    public String bundleUrl;
    public String title;
    public String group;
    public boolean ready;

 
    public boolean cached;
    public String cacheKey;

    public enum LoadType {
        LOAD_FROM_FILE,
        LOAD_ONLINE,;
    }

    public enum Type {
        WEEX,
        WEB,
        ;
    }

    public abstract String getPageUrl();
}
