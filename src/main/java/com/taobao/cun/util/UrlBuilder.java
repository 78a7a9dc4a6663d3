/*
 * Assembles a URL string from a scheme, host, path and query parameters set through chained
 * setters, then appends reserved parameters: a request code when an activity result is wanted, a
 * comma-joined list of runtime conditions, and URL-encoded JSON context data. Each setter mutates
 * this builder and returns it, and toString delegates to build. appendParams is a separate static
 * helper that works on an existing URL through Android's Uri builder.
 */
package com.taobao.cun.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * url builder
 */

public class UrlBuilder {
    private String scheme;
    private String host;
    private String path;
    /**
     * Holds query pairs in HashMap iteration order, so the order of parameters in the built URL is
     * not fixed.
     */
    private Map<String, String> params = new HashMap<String, String>();
    private ArrayList<String> runtimeConditions;
    private int requestCode;
    private final JSONObject contextData = new JSONObject();
    private boolean withActivityResult;

    public UrlBuilder setScheme(String scheme) {
        this.scheme = scheme;
        return this;
    }

    public UrlBuilder setHost(String host) {
        this.host = host;
        return this;
    }

    public UrlBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * Replaces the map itself rather than copying its entries, so later putParam calls write into
     * the caller's map.
     */
    public UrlBuilder setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public UrlBuilder addParam(String key, String value) {
        // Encodes the value first; putParam stores values as given, for callers that have already
        // encoded them.
        return putParam(key, StringUtils.urlEncode(value));
    }

    public UrlBuilder putParam(String key, String value) {
        // Pairs with an empty key or value are dropped without notice.
        if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
            this.params.put(key, value);
        }
        return this;
    }

    public UrlBuilder enableActivityResult() {
        withActivityResult = true;
        return this;
    }

    public UrlBuilder addRuntimeCondition(String conditionName){
        if (StringUtils.isEmpty(conditionName)) {
            return this;
        }
        if(runtimeConditions == null){
            runtimeConditions = new ArrayList<>();
        }
        if (!runtimeConditions.contains(conditionName)) {
            runtimeConditions.add(conditionName);
        }
        return this;
    }

    public UrlBuilder addContext(@NonNull String key, @NonNull Object value) {
        if (!TextUtils.isEmpty(key)) {
            contextData.put(key, value);
        }
        return this;
    }

    /**
     * The short is widened to int. Any non-zero code also adds a request-code parameter, while
     * zero adds only the host suffix.
     */
    public UrlBuilder setRequestCode(short requestCode) {
        this.requestCode = requestCode;
        return enableActivityResult();
    }

    @Override
    public String toString() {
        return build();
    }

    public String build() {
        StringBuilder builder = new StringBuilder();
        if (StringUtils.isNotEmpty(scheme)) {
            builder.append(scheme).append("://");
        }
        if (StringUtils.isNotEmpty(host)) {
            builder.append(host);
            // With activity result enabled, the suffix is added only once, so host "h" and host
            // "h__onActivityResult" both become "h__onActivityResult".
            if(withActivityResult && !host.endsWith("__onActivityResult")) {
                builder.append("__onActivityResult");
            }
        }
        if (StringUtils.isNotEmpty(path)) {
            builder.append(path);
        }
        String initUrl = builder.toString();
        // Starts true if the host or path already holds a '?', so the first appended pair uses
        // '&'; after the first pair it stays true. Example: host "h", path "/p", param k=v and
        // request code 5 give "h__onActivityResult/p?k=v&__activityRequestCode=5".
        boolean isInitUrl = initUrl.contains("?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(isInitUrl ? "&" : "?"); // 如果origin url已经包含'?'，或者这是第n个参数，都需要用'&'分隔
            isInitUrl = true; // 标记，后面的都只能用&号
            builder.append(entry.getKey()).append("=").append(entry.getValue());
        }

        if (withActivityResult) {
            if(requestCode != 0) {
                builder.append(isInitUrl ? "&" : "?");
                isInitUrl = true;
                builder.append("__activityRequestCode=" + requestCode);
            }
        }

        if (runtimeConditions != null && runtimeConditions.size() > 0) {
            builder.append(isInitUrl ? "&" : "?");
            isInitUrl = true;

            StringBuilder conditionsBuilder = new StringBuilder();
            for (String condition : runtimeConditions) {
                conditionsBuilder.append(condition).append(",");
            }
            // The list is non-empty here, so there is always a trailing comma to drop; conditions
            // a and b give __runtimeConditions=a,b, with no encoding.
            conditionsBuilder.deleteCharAt(conditionsBuilder.length() - 1);
            builder.append("__runtimeConditions=" + conditionsBuilder.toString());
        }

        // Context goes last, as one URL-encoded JSON string under __contextKey.
        if(contextData.size() > 0) {
            builder.append(isInitUrl ? "&" : "?")
                    .append("__contextKey").append("=")
                    .append(StringUtils.urlEncode(contextData.toJSONString()));
        }

        return builder.toString();
    }

    /**
     * Appends each param to the url's query.
     */
    public static String appendParams(String url, Map<String, String> params) {
        // Unlike build, this path lets Uri encode each key and value.
        android.net.Uri.Builder builder = android.net.Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
