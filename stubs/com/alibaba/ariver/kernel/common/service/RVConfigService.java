// Stand-in for the mini-program kernel (com.alibaba.ariver.kernel.common.service.RVConfigService); only what the app calls.
package com.alibaba.ariver.kernel.common.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public interface RVConfigService extends com.alibaba.ariver.kernel.common.Proxiable {
    void clearProcessCache();

    String getConfig(String key, String defaultValue);

    String getConfig(String key, String defaultValue, OnConfigChangeListener listener);

    boolean getConfigBoolean(String key, boolean defaultValue);

    JSONArray getConfigJSONArray(String key);

    JSONObject getConfigJSONObject(String key);

    String getConfigWithProcessCache(String key, String defaultValue);

    void putConfigCache(String s, String s1);

    /** Told the new value of a key when its config changes. */
    interface OnConfigChangeListener {
        void onChange(String value);
    }
}
