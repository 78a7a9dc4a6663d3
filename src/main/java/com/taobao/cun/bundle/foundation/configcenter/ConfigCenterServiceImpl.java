/*
 * Implements ConfigCenterService by reading strings through q.a() for the groups given to the
 * constructor and building each typed getter on top of getConfig, while the Peipei methods
 * delegate to the PeiPeiConfigRepository singleton. The JSON getters share one pattern: fetch the
 * string with the default, return null when it is empty, otherwise parse with fastjson, and log
 * and return null on any exception.
 */
package com.taobao.cun.bundle.foundation.configcenter;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.configcenter.peipei.PeiPeiConfigRepository;
import com.taobao.cun.bundle.foundation.network.NetworkTask;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;
import com.taobao.orange.q;

import java.util.List;
import java.util.Map;

import unnamed.TargetClass;

@Keep
@TargetClass
public class ConfigCenterServiceImpl implements ConfigCenterService{
    /**
     * Either group may be null when the activator received no params.
     */
    private String configGroup;
    private String configHighGroup;
    public ConfigCenterServiceImpl(String configGroup,String configHighGroup) {
        super();
        this.configGroup = configGroup;
        this.configHighGroup = configHighGroup;
    }
    @Override
    public String getConfig(String keyName, String defaultVal) {
        return getConfig(false, keyName, defaultVal);
    }
    @Override
    public String getConfig(boolean isHigh, String keyName, String defaultVal) {
        // The high group is used only when requested and non-empty; otherwise the call falls back
        // to configGroup, so isHigh=true with an empty high group reads the default group.
        if(isHigh && StringUtils.isNotEmpty(configHighGroup)) {
            return q.a().a(configHighGroup, keyName, defaultVal);
        }else {
            return q.a().a(configGroup, keyName, defaultVal);
        }
    }
    @Override
    public String getConfigByGroupName(String groupName, String keyName, String defaultVal) {
        return q.a().a(groupName, keyName, defaultVal);
    }
    @Override
    public Map<String, String> getConfigs(String groupName) {
        return q.a().a(groupName);
    }
    @Override
    public boolean getSwitchConfig(String key, boolean defaultVal) {
        // The default is turned into "true" or "false" and only an exact lowercase "true" yields
        // true, so a stored "TRUE" or "1" returns false even when defaultVal is true.
        return "true".equals(getConfig(key, defaultVal ? "true" : "false"));
    }
    @Override
    public String getKVConfig(String key, String defaultVal) {
        return getConfig(key, defaultVal);
    }
    @Override
    public <T> T getJSONObjectConfig(String key, Class<T> clz, String defaultVal) {
        String val = getConfig(key, defaultVal);
        // An empty value returns null without calling the parser.
        if(StringUtils.isEmpty(val)){
            return null;
        }
        try {
            // Parse failures are caught and turned into null, so callers see a malformed value the
            // same way as an empty one.
            return JSONObject.parseObject(val, clz);
        } catch (Exception e) {
            e.printStackTrace();
            CunLogger.error("getJSONObjectConfig", e.getMessage());
            return null;
        }
    }
    @Override
    public JSONObject getJSONObjectConfig(String key, String defaultVal) {
        String val = getConfig(key, defaultVal);
        if (StringUtils.isEmpty(val)) {
            return null;
        }
        try {
            return JSONObject.parseObject(val);
        } catch (Exception e) {
            e.printStackTrace();
            CunLogger.error("getJSONObjectConfig", e.getMessage());
            return null;
        }
    }
    @Override
    public <T> List<T> getJSONArrayConfig(String key, Class<T> clz, String defaultVal) {
        String val = getConfig(key, defaultVal);
        if(StringUtils.isEmpty(val)){
            return null;
        }
        try {
            // Parses into a list of clz; a value that is not a JSON array falls into the catch and
            // returns null.
            return JSONArray.parseArray(val, clz);
        } catch (Exception e) {
            e.printStackTrace();
            // The array getters log under the same getJSONObjectConfig tag as the object getters.
            CunLogger.error("getJSONObjectConfig", e.getMessage());
            return null;
        }
    }
    @Override
    public JSONArray getJSONArrayConfig(String key, String defaultVal) {
        String val = getConfig(key, defaultVal);
        if(StringUtils.isEmpty(val)){
            return null;
        }
        try {
            return JSONArray.parseArray(val);
        } catch (Exception e) {
            e.printStackTrace();
            CunLogger.error("getJSONObjectConfig", e.getMessage());
            return null;
        }
    }

    @Override
    public NetworkTask syncPeipeiToCache(String splitKey, ConfigFetchCallback fetchCallback) {
        // Delegates to refreshPage, whereas fetchPeipeiWithCache calls fetchPage with the caller's
        // cache-first flag.
        return PeiPeiConfigRepository.getInstance().refreshPage(splitKey, fetchCallback);
    }

    @Override
    public PeipeiConfig getPeiPeiCacheConfig(String splitKey) {
        return PeiPeiConfigRepository.getInstance().getCachedConfig(splitKey);
    }

    @Override
    public void removePeipeiCacheConfig(String splitKey) {
        PeiPeiConfigRepository.getInstance().clearCache(splitKey);
    }

    @Override
    public NetworkTask fetchPeipeiWithCache(String splitKey, boolean fetchFromCacheFirst, ConfigFetchCallback fetchCallback) {
        return PeiPeiConfigRepository.getInstance().fetchPage(splitKey, fetchFromCacheFirst, fetchCallback);
    }
}
