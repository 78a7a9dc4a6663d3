/*
 * Kept interface for reading config: plain strings from the default or high group or any named
 * group, whole group maps, boolean switches, and JSON values parsed into objects or lists. It also
 * covers Peipei config that is fetched as a NetworkTask, reported through ConfigFetchCallback and
 * cached per split key. The MethodDescriptor keys expose the two string getters under configCenter
 * paths.
 */
package com.taobao.cun.bundle.foundation.configcenter;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.network.NetworkTask;

import java.util.List;
import java.util.Map;

import unnamed.MethodDescriptor;

@Keep
public interface ConfigCenterService {

    @MethodDescriptor(key="configCenter/getConfig")
    String getConfig(String keyName,String defaultVal);

    /**
     * isHigh selects the high group instead of the default one.
     */
    String getConfig(boolean isHigh, String keyName,String defaultVal);

    @MethodDescriptor(key="configCenter/getConfigByGroupName")
    String getConfigByGroupName(String groupName, String keyName, String defaultVal);

    Map<String, String> getConfigs(String groupName);

    boolean getSwitchConfig(String key,boolean defaultVal);

    String getKVConfig(String key,String defaultVal);

    <T> T getJSONObjectConfig(String key, Class<T> clz, String defaultVal);

    JSONObject getJSONObjectConfig(String key,String defaultVal);

    <T> List<T> getJSONArrayConfig(String key,Class<T> clz, String defaultVal);

    JSONArray getJSONArrayConfig(String key, String defaultVal);

    /**
     * Unlike fetchPeipeiWithCache, this takes no cache-first flag.
     */
    NetworkTask syncPeipeiToCache(final String splitKey, final ConfigFetchCallback fetchCallback);

    PeipeiConfig getPeiPeiCacheConfig(String splitKey);

    void removePeipeiCacheConfig(String splitKey);

    NetworkTask fetchPeipeiWithCache(final String splitKey, boolean fetchFromCacheFirst, final ConfigFetchCallback fetchCallback);
}
