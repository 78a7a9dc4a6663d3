/*
 * Serves Ariver configuration lookups from the "ariver_common_config" group, fetched through
 * IConfigProxy on every call; no values are kept in this class. Each getter falls back to its
 * default, or to null for the JSON getters, when the group map is missing or the key has no usable
 * value.
 */
package com.alibaba.triver.kit.alibaba.proxy;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.taobao.orange.q;

import java.util.Map;

public class TriverRVConfigService implements RVConfigService {
    private static final String TAG = "TriverRVConfigService";

    public String getConfigWithProcessCache(String key, String defaultValue) {
        Map<String, String> mConfigs = RVProxy.get(IConfigProxy.class).getConfigsByGroup("ariver_common_config");
        if (mConfigs != null) {
            String value = mConfigs.get(key);
            // An empty string counts as missing, so the default is returned.
            return TextUtils.isEmpty(value) ? defaultValue : value;
        } else {
            return defaultValue;
        }
    }

    @Nullable
    public String getConfig(String key, @Nullable String defaultValue) {
        Map<String, String> mConfigs = RVProxy.get(IConfigProxy.class).getConfigsByGroup("ariver_common_config");
        if (mConfigs != null) {
            String value = mConfigs.get(key);
            // Every looked-up key and value is logged at error level, including misses that print
            // null.
            RVLogger.e(TAG, key + ":" + value);
            if (!TextUtils.isEmpty(value)) {
                defaultValue = value;
            }
        }
        return defaultValue;
    }

    @Nullable
    public String getConfig(String key, @Nullable String defaultValue, final OnConfigChangeListener callback) {
        Map<String, String> mConfigs = RVProxy.get(IConfigProxy.class).getConfigsByGroup("ariver_common_config");
        if (callback != null) {
            // The change listener is registered only when a callback is given and before the
            // current value is read; the returned value is the one in the map at this moment.
            q.a().a(new String[]{"ariver_common_config"}, new ConfigChangeListener(this, key, callback), true);
        }
        if (mConfigs != null) {
            String value = mConfigs.get(key);
            RVLogger.e(TAG, key + ":" + value);
            if (!TextUtils.isEmpty(value)) {
                defaultValue = value;
            }
        }
        return defaultValue;
    }

    public boolean getConfigBoolean(String key, boolean defaultValue) {
        Map<String, String> mConfigs = RVProxy.get(IConfigProxy.class).getConfigsByGroup("ariver_common_config");
        if (mConfigs != null) {
            String value = mConfigs.get(key);
            RVLogger.e(TAG, key + ":" + value);
            if (value != null) {
                // "true" matches case-sensitively and "yes" case-insensitively: TRUE gives false,
                // Yes gives true, and an empty string gives false instead of the default.
                defaultValue = "true".equals(value) || "yes".equals(value.toLowerCase());
            }
        }
        return defaultValue;
    }

    @Nullable
    public JSONObject getConfigJSONObject(String key) {
        Map<String, String> mConfigs = RVProxy.get(IConfigProxy.class).getConfigsByGroup("ariver_common_config");
        if (mConfigs != null) {
            String value = mConfigs.get(key);
            RVLogger.e(TAG, key + ":" + value);
            if (!TextUtils.isEmpty(value)) {
                try {
                    // A parse failure is logged and the method returns null, the same result as a
                    // missing key.
                    return JSONObject.parseObject(value);
                } catch (Exception e) {
                    RVLogger.e("AriverTriver", "getConfigJSONObject json parse error", e);
                }
            }
        }

        return null;
    }

    @Nullable
    public JSONArray getConfigJSONArray(String key) {
        Map<String, String> mConfigs = RVProxy.get(IConfigProxy.class).getConfigsByGroup("ariver_common_config");
        if (mConfigs != null) {
            String value = mConfigs.get(key);
            RVLogger.e(TAG, key + ":" + value);
            if (!TextUtils.isEmpty(value)) {
                try {
                    // A value that is not a JSON array is logged and null is returned.
                    return JSONArray.parseArray(value);
                } catch (Exception e) {
                    RVLogger.e("AriverTriver", "getConfigJSONArray json parse error", e);
                }
            }
        }

        return null;
    }

    public void clearProcessCache() {

    }

    public void putConfigCache(String key, String value) {

    }
}
