/*
 * Keeps JS API delay configs per app and per page and answers, for each call, whether and how long
 * it should be delayed. Configs arrive from the server through JsApiExecuteDelayConfigHandler
 * calling parseJsApiExecuteDelayConfig, or through parseConfigFromAssistant, and both replace the
 * whole page map of an app. findJsApiExecuteDelayConfig resolves the current app and page through
 * RVToolsManager and hands the call to that page's JsApiExecuteDelayConfig, while unInit drops the
 * current app's entry.
 */
package com.alibaba.ariver.tools.biz.jsapiexecutedelay;

import android.support.annotation.Keep;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.connect.WebSocketWrapper;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.core.RVToolsStartMode;
import com.alibaba.ariver.tools.core.permission.Role;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.ariver.tools.message.ToolsResponse;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * manage the execute delay js apis.
 */
@Keep
public class RVToolsJsApiExecuteDelayManager {

    static final String LOG_TAG = "RVTools_DelayManager";

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private volatile static RVToolsJsApiExecuteDelayManager sInstance;

    //key: appId
    //value: jsapi config of all pages.
    private final Map<String, Map<String, JsApiExecuteDelayConfig>> mJsApiExecuteDelayConfigMap = new ConcurrentHashMap<>();

    private RVToolsJsApiExecuteDelayManager() {

    }

    public static RVToolsJsApiExecuteDelayManager getInstance() {
        if (sInstance == null) {
            synchronized (RVToolsJsApiExecuteDelayManager.class) {
                if (sInstance == null) {
                    sInstance = new RVToolsJsApiExecuteDelayManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * listen for js api execute delay configs in NETWORK start mode.
     */
    public void init() {
        RVToolsManager toolsManager = RVProxy.get(RVToolsManager.class);
        // Outside NETWORK mode no server configs arrive, and only parseConfigFromAssistant can
        // fill the map.
        if (toolsManager.getStartMode() == RVToolsStartMode.NETWORK) {
            WebSocketWrapper webSocketWrapper = toolsManager.getWebSocketWrapper();
            webSocketWrapper.registerResponseHandler(MessageType.JSAPI_EXECUTE_DELAY_CONFIG, new JsApiExecuteDelayConfigHandler(this));
        }
    }

    /**
     * clear js api delay configs of current app
     */
    public void unInit() {
        String currentAppId = RVProxy.get(RVToolsManager.class).getCurrentAppId();
        // Configs of other apps stay in place; only the current app's page map is removed.
        this.mJsApiExecuteDelayConfigMap.remove(currentAppId);
    }

    /**
     * Find the delay config of current call.
     *
     * @param context context of a js api call.
     * @return result of delay config.
     */
    public JsApiExecuteDelayResult findJsApiExecuteDelayConfig(NativeCallContext context) {
        // Early exit before the permission check and the RVToolsManager lookups when no app has
        // any config.
        if (mJsApiExecuteDelayConfigMap.size() <= 0) {
            return JsApiExecuteDelayResult.noDelay();
        }
        if (!hasPermission(context)) {
            RVLogger.d(LOG_TAG, "has no permission, for jsApi: " + context.getName());
            return JsApiExecuteDelayResult.noDelay();
        }
        RVToolsManager manager = RVProxy.get(RVToolsManager.class);
        String currentAppId = manager.getCurrentAppId();
        if (!mJsApiExecuteDelayConfigMap.containsKey(currentAppId)) {
            return JsApiExecuteDelayResult.noDelay();
        } else {
            String currentPageUrl = manager.getCurrentPageUrl();
            Map<String, JsApiExecuteDelayConfig> pageConfigMap = mJsApiExecuteDelayConfigMap.get(currentAppId);
            // Pages are matched by the exact URL string returned by getCurrentPageUrl.
            if (!pageConfigMap.containsKey(currentPageUrl)) {
                RVLogger.d(LOG_TAG, "no config found for page= " + currentPageUrl);
                return JsApiExecuteDelayResult.noDelay();
            } else {
                JsApiExecuteDelayConfig pageConfig = pageConfigMap.get(currentPageUrl);
                if (pageConfig == null) {
                    return JsApiExecuteDelayResult.noDelay();
                } else {
                    return pageConfig.findJsApiExecuteDelayConfig(context);
                }
            }
        }
    }

    /**
     * Parse the delay config of current page.
     *
     * @param jsApiExecuteDelayJsonConfig the config json object
     */
    public void parseConfigFromAssistant(JSONObject jsApiExecuteDelayJsonConfig) {
        RVToolsManager manager = RVProxy.get(RVToolsManager.class);
        String currentAppId = manager.getCurrentAppId();
        String currentPageUrl = manager.getCurrentPageUrl();
        JsApiExecuteDelayConfig newCfg = new JsApiExecuteDelayConfig(jsApiExecuteDelayJsonConfig);
        //update new config
        Map<String, JsApiExecuteDelayConfig> pageCfg = new HashMap<>();
        // The new map holds only the current page, so configs stored earlier for other pages of
        // this app are dropped.
        pageCfg.put(currentPageUrl, newCfg);
        mJsApiExecuteDelayConfigMap.put(currentAppId, pageCfg);
    }

    /**
     * listen a message from server and parse the result to corresponding jsapi configs for specified page.
     *
     * @param response a message sent by server
     */
    final void parseJsApiExecuteDelayConfig(ToolsResponse response) {
        String appId = response.getAppId();
        JSONObject data = response.getData();
        // Each array element is one page's config; a later element with the same pageUrl replaces
        // an earlier one.
        JSONArray configValue = data.getJSONArray("jsApiDelayConfig");
        RVLogger.d(LOG_TAG, "receive jsApi delay config for appId: " + appId + ", config value: " + configValue.toJSONString());
        // Built fully before it is put into the concurrent outer map, and not changed afterwards
        // in this class.
        Map<String, JsApiExecuteDelayConfig> pageCfg = new HashMap<>();
        for (int i = 0; i < configValue.size(); i++) {
            JSONObject pageConfigObj = configValue.getJSONObject(i);
            JsApiExecuteDelayConfig newCfg = new JsApiExecuteDelayConfig(pageConfigObj);
            pageCfg.put(newCfg.getPageUrl(), newCfg);
        }
        //update new config
        this.mJsApiExecuteDelayConfigMap.put(appId, pageCfg);
    }

    private boolean hasPermission(NativeCallContext context) {
        RVToolsManager manager = RVProxy.get(RVToolsManager.class);
        Role role = manager.getRole();
        // Third-party roles may only have HTTP, Mtop and RPC calls delayed, matched by
        // case-insensitive name; every other role passes for any API.
        if (role == Role.THIRD_PART_USER || role == Role.THIRD_PART_KEY_USER) {
            String api = context.getName();
            boolean isHttpApi = ("httpRequest".equalsIgnoreCase(api) || "request".equalsIgnoreCase(api));
            boolean isMtopApi = "sendMtop".equalsIgnoreCase(api) || "mtop".equalsIgnoreCase(api);
            boolean isRpcApi = "rpc".equalsIgnoreCase(api);
            return isHttpApi || isMtopApi || isRpcApi;
        }
        return true;
    }

}
