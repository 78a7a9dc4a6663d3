/*
 * Keeps per-page mock results for JS API calls and answers whether a given call should be mocked.
 * The shared instance's init, in network start mode, registers a push handler that feeds
 * server-sent configs into parseMockListFrom. That method replaces the mock table for one page
 * URL. needMockJsApiResult reads the table for the current page, first by exact API name, then,
 * for request-type APIs, by URL patterns embedded in keys. unInit empties the table but leaves the
 * push handler registered.
 */
package com.alibaba.ariver.tools.biz.jsapimock;

import android.net.Uri;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.core.RVToolsStartMode;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.JsApiContextUtils;
import unnamed.UrlMatchUtils;

@Keep
public class JsApiMockManager {
    private static final String LOG_TAG = "RVTools_JsApiMockManager";
    private static volatile JsApiMockManager sInstance;
    /**
     * The outer key is the page URL from a pushed config. The inner key is a JS API name or a
     * request_/httpRequest_ URL key. The map is concurrent because pushes are applied on an
     * executor thread while calls read it.
     */
    private final Map<String, Map<String, JSONObject>> mMockedJsApiResultMap = new ConcurrentHashMap<>();

    private JsApiMockManager() {

    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to threads
     * that skip the lock.
     */
    public static JsApiMockManager getInstance() {
        if (sInstance == null) {
            synchronized (JsApiMockManager.class) {
                if (sInstance == null) {
                    sInstance = new JsApiMockManager();
                }
            }
        }

        return sInstance;
    }

    public void init() {
        RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        // Outside network start mode no push handler is registered, so no config arrives through
        // it.
        if (rvToolsManager.getStartMode() == RVToolsStartMode.NETWORK) {
            MockConfigPushHandler configPushHandler = new MockConfigPushHandler(this);
            rvToolsManager.getWebSocketWrapper().registerResponseHandler(MessageType.JSAPI_MOCK, configPushHandler);
        }
    }

    public void unInit() {
        mMockedJsApiResultMap.clear();
    }

    public JsApiMockResult needMockJsApiResult(NativeCallContext jsApiContext) {
        RVToolsManager toolsManager = RVProxy.get(RVToolsManager.class);
        String pageUrl = toolsManager.getCurrentPageUrl();
        // Only the current page's config applies, so a call from a page with no pushed config is
        // not mocked.
        if (!mMockedJsApiResultMap.containsKey(pageUrl)) {
            return JsApiMockResult.ofUnmocked();
        }

        Map<String, JSONObject> jsApi2MockResult = mMockedJsApiResultMap.get(pageUrl);
        String jsApiName = JsApiContextUtils.getJsApiName(jsApiContext);
        if (jsApi2MockResult.containsKey(jsApiName)) {
            RVLogger.d(LOG_TAG, "needMockJsApiResult, jsApi: " + jsApiName);
            return JsApiMockResult.ofMocked(jsApi2MockResult.get(jsApiName));
        }

        // 这里的逻辑是：如果需要设置mock，有两种方式：
        // 1. 对于httpRequest类jsApi发起的网络请求，配置的key为request_${url}或者httpRequest_${url}时，按url进行匹配
        // 2. 配置的key就是需要mock的jsApi，比如当需要mock一个getLocation jsApi时，
        //    可以直接配置key为getLocation的mock配置即可
        if (JsApiContextUtils.isRequestJsApi(jsApiContext)) {
            JSONObject httpRequestParams = jsApiContext.getParams();
            String url = httpRequestParams.getString("url");
            // The inner map is a HashMap with unspecified iteration order, so when several URL
            // keys match, which one is returned is not fixed.
            for (String key : jsApi2MockResult.keySet()) {
                // key指定为request_${url}或者httpRequest_${url}
                boolean mock = key.startsWith("httpRequest") || key.startsWith("request");
                if (mock) {
                    // The pattern is everything after the first underscore, so key request_<url>
                    // yields <url>. A key such as requestX with no underscore is skipped.
                    int idx = key.indexOf("_");
                    if (idx < 0) {
                        continue;
                    }

                    String configUrl = key.substring(idx + 1);
                    Uri originUri = Uri.parse(url);
                    Uri configUri = Uri.parse(configUrl);
                    if (UrlMatchUtils.isMatch(originUri, configUri)) {
                        RVLogger.d(LOG_TAG, "find matched config, origin url=" + url + ", config url=" + key);
                        return JsApiMockResult.ofMocked(jsApi2MockResult.get(key));
                    }
                }
            }
        }

        return JsApiMockResult.ofUnmocked();
    }

    /**
     * 处理从调试工具服务端获取的jsApi mock列表
     */
    final void parseMockListFrom(JSONObject mockConfig) {
        // A missing or empty list leaves the page's previous config in place.
        JSONArray jsApiMockList = mockConfig.getJSONArray("JsApiMockList");
        if (jsApiMockList != null && jsApiMockList.size() > 0) {
            RVLogger.d(LOG_TAG, "receive jsApi mock config message = " + jsApiMockList.toJSONString());
            String pageUrl = mockConfig.getString("pageUrl");
            // The map is built fresh and stored whole, so each push replaces the page's mocks
            // rather than merging them. A repeated jsApiName keeps its last entry, and a list with
            // only invalid entries stores an empty map that clears the page's mocks.
            Map<String, JSONObject> jsApiAndMockResultList = new HashMap<>();
            for (int i = 0; i < jsApiMockList.size(); i++) {
                JSONObject jsApiMockInfo = jsApiMockList.getJSONObject(i);
                String jsApiName = jsApiMockInfo.getString("jsApiName");
                JSONObject mockedResult = jsApiMockInfo.getJSONObject("mockedResult");
                if (TextUtils.isEmpty(jsApiName) || mockedResult == null) {
                    RVLogger.d(LOG_TAG, "parse jsApi mocked config error, jsApi name or mocked result is empty");
                    continue;
                }

                jsApiAndMockResultList.put(jsApiName, mockedResult);
            }
            mMockedJsApiResultMap.put(pageUrl, jsApiAndMockResultList);
        } else {
            RVLogger.d(LOG_TAG, "receive jsApi mock config message, but no mock info return");
        }
    }
}
