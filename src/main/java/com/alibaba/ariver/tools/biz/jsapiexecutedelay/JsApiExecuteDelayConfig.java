/*
 * Holds one page's JS API delay rules, parsed from a server or assistant JSON object, and answers
 * for a single call how long it should be delayed. A config either delays every API by one time or
 * keeps per-API items keyed by name in mJsApiExecuteDelayConfigMap. findJsApiExecuteDelayConfig
 * checks the global delay first, then an exact name lookup, and for HTTP requests falls back to
 * findMatchedConfig, which matches the request URL against URL patterns carried in the keys.
 */
package com.alibaba.ariver.tools.biz.jsapiexecutedelay;

import android.net.Uri;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.JsApiCallUtils;
import unnamed.UrlMatchUtils;

/**
 * definition of a js api execute delay config.
 */
@Keep
class JsApiExecuteDelayConfig {

    /**
     * A missing delayTimeInMills gives 0, which still yields an enabled result with zero delay.
     */
    private class DelayItem {
        String jsApiName;
        long delayTimeInMills;

        DelayItem(JSONObject jsonObject) {
            this.jsApiName = jsonObject.getString("jsApiName");
            this.delayTimeInMills = jsonObject.getLongValue("delayTimeInMills");
        }
    }

    private final Map<String, DelayItem> mJsApiExecuteDelayConfigMap = new ConcurrentHashMap<>();
    private boolean mEnableAllJsApiExecuteDelay;
    private long mAllJsApiExecuteDelayTimeInMills;
    private String mPageUrl;

    JsApiExecuteDelayConfig(JSONObject configObject) {
        this.mPageUrl = configObject.getString("pageUrl");
        // A config without "enableAllJsApiExecuteDelay" gives false.
        this.mEnableAllJsApiExecuteDelay = configObject.getBooleanValue("enableAllJsApiExecuteDelay");
        // When the global switch is on, details is never read, so per-API items in the same config
        // are ignored.
        if (this.mEnableAllJsApiExecuteDelay) {
            this.mAllJsApiExecuteDelayTimeInMills = configObject.getLongValue("allJsApiExecuteDelayTimeInMills");
        } else {
            JSONArray delayConfigs = configObject.getJSONArray("details");
            if (delayConfigs != null && delayConfigs.size() > 0) {
                for (int i = 0; i < delayConfigs.size(); i++) {
                    JSONObject jsApiDelayConfig = delayConfigs.getJSONObject(i);
                    DelayItem item = new DelayItem(jsApiDelayConfig);
                    // Items sharing a jsApiName overwrite each other, so the last one in the array
                    // wins.
                    mJsApiExecuteDelayConfigMap.put(item.jsApiName, item);
                }
            }
        }
    }

    /**
     * find a js api delay config from current page.
     *
     * @param context context of js api call.
     * @return result of js api delay config.
     */
    com.alibaba.ariver.tools.biz.jsapiexecutedelay.JsApiExecuteDelayResult findJsApiExecuteDelayConfig(NativeCallContext context) {
        if (this.mEnableAllJsApiExecuteDelay) {
            // A zero or negative global time means no delay: 0 gives noDelay while 300 gives
            // withDelay(300).
            if (mAllJsApiExecuteDelayTimeInMills <= 0) {
                return JsApiExecuteDelayResult.noDelay();
            } else {
                return JsApiExecuteDelayResult.withDelay(mAllJsApiExecuteDelayTimeInMills);
            }
        }
        String jsApiName = context.getName();
        JSONObject params = context.getParams();

        if (TextUtils.isEmpty(jsApiName) || params == null) {
            return JsApiExecuteDelayResult.noDelay();
        } else {
            String comparableApiName = JsApiCallUtils.getComparableName(context);
            // An exact key hit takes priority over the URL pattern scan below.
            if (mJsApiExecuteDelayConfigMap.containsKey(comparableApiName)) {
                DelayItem item = mJsApiExecuteDelayConfigMap.get(comparableApiName);
                if (item == null) {
                    RVLogger.d("RVTools_DelayManager", "configItem=null");
                    return JsApiExecuteDelayResult.noDelay();
                } else {
                    RVLogger.d("RVTools_DelayManager", "jsApiName=" + comparableApiName + ", delayTimes=" + item.delayTimeInMills);
                    return JsApiExecuteDelayResult.withDelay(item.delayTimeInMills);
                }
            } else {
                // Only HTTP requests fall through to URL matching; any other API with no exact key
                // gets no delay.
                if (JsApiCallUtils.isHttpRequest(context)) {
                    return findMatchedConfig(context);
                } else {
                    return JsApiExecuteDelayResult.noDelay();
                }
            }
        }
    }

    private JsApiExecuteDelayResult findMatchedConfig(NativeCallContext context) {
        JSONObject params = context.getParams();
        String originRequestUrl = params.getString("url");
        List<String> matchesConfigs = new ArrayList<>();
        // Candidates are keys starting with httpRequest or request, compared case-sensitively,
        // unlike the case-insensitive name checks elsewhere.
        for (String configUrl : mJsApiExecuteDelayConfigMap.keySet()) {
            if (configUrl.startsWith("httpRequest") || configUrl.startsWith("request")) {
                //candidates.
                matchesConfigs.add(configUrl);
            }
        }
        if (matchesConfigs.size() <= 0) {
            return JsApiExecuteDelayResult.noDelay();
        } else {
            // Keys come from a ConcurrentHashMap, whose iteration order is not defined, so when
            // several patterns match a request it is not fixed which one wins.
            for (String matchConfigUrl : matchesConfigs) {
                // match all http configs, pick first matched config.
                int index = matchConfigUrl.indexOf("_");
                if (index < 0) {
                    continue;
                }
                String originConfigUrl= matchConfigUrl.substring(index + 1);
                if (UrlMatchUtils.isMatch(Uri.parse(originRequestUrl), Uri.parse(originConfigUrl))) {
                    RVLogger.d("RVTools_DelayManager", "find matched config, origin url=" + originRequestUrl + ", config url=" + matchConfigUrl);
                    return JsApiExecuteDelayResult.withDelay(mJsApiExecuteDelayConfigMap.get(matchConfigUrl).delayTimeInMills);
                }
            }
            return JsApiExecuteDelayResult.noDelay();
        }
    }

    String getPageUrl() {
        return this.mPageUrl;
    }

}
