/*
 * Wraps the RVConfigService registered with RVProxy, so that config reads can be answered from
 * ConfigOverrideManager and reported to RVToolsManager as SWITCH messages. Installing and
 * resetting work by swapping the RVProxy registration, and an existing proxy is never wrapped
 * again. Four getters check the start mode first: in OFFLINE mode they return the delegate's
 * answer untouched and send nothing. Outside OFFLINE mode, an override for the key wins over the
 * delegate, and the key, the value and, in most getters, the default are reported.
 * getConfigWithProcessCache applies overrides but ignores the mode and never reports.
 */
package com.alibaba.ariver.tools.core.hook;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.core.RVToolsStartMode;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.ariver.tools.message.PooledMessage;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import unnamed.ConfigOverrideManager;

/**
 * config service proxy
 */
public class RVConfigServiceProxy implements RVConfigService {
    private static final String LOG_TAG = "RVTools_ConfigProxy";
    
    /**
     * The service that was registered before the proxy, which resetRVConfigService registers
     * again.
     */
    private RVConfigService delegate;
    
    /**
     * Does nothing when no service is registered or it is already this proxy, so repeated calls
     * keep a single wrapper.
     */
    public static void replaceRVConfigService() {
        RVConfigService rvConfigService = RVProxy.get(RVConfigService.class);
        if (rvConfigService instanceof RVConfigServiceProxy || rvConfigService == null) {
            return;
        }
        RVProxy.set(RVConfigService.class, new RVConfigServiceProxy(rvConfigService));
    }
    
    public static void resetRVConfigService() {
        RVConfigService rvConfigService = RVProxy.get(RVConfigService.class);
        if (rvConfigService instanceof RVConfigServiceProxy) {
            RVProxy.set(RVConfigService.class, ((RVConfigServiceProxy)rvConfigService).getRealRVConfigService());
        }
    }
    
    private RVConfigServiceProxy(RVConfigService delegate) {
        this.delegate = delegate;
    }

    RVConfigService getRealRVConfigService() {
        return this.delegate;
    }
    
    @Override
    public void clearProcessCache() {
        delegate.clearProcessCache();
    }
    
    @Override
    public void putConfigCache(String s, String s1) {
        delegate.putConfigCache(s, s1);
    }
    
    @Override
    public String getConfigWithProcessCache(String key, String defaultValue) {
        // An overridden key returns the override value as stored, and defaultValue is not applied
        // to it.
        if (ConfigOverrideManager.getInstance().contains(key)) {
            return ConfigOverrideManager.getInstance().getConfig(key);
        }
        return delegate.getConfigWithProcessCache(key, defaultValue);
    }
    
    @Nullable
    @Override
    public String getConfig(String key, @Nullable String defaultValue) {
        // The start mode is read before anything else; in OFFLINE mode overrides are skipped and
        // nothing is reported.
        RVToolsStartMode startMode = RVProxy.get(RVToolsManager.class).getStartMode();
        
        if (startMode == RVToolsStartMode.OFFLINE) {
            return delegate.getConfig(key, defaultValue);
        }

        String value = null;
        // For an overridden key the delegate is not consulted at all.
        if (ConfigOverrideManager.getInstance().contains(key)) {
            value = ConfigOverrideManager.getInstance().getConfig(key);
        } else {
            value = delegate.getConfig(key, defaultValue);
        }
        
        // The message carries the value the caller actually gets, along with the default it asked
        // for.
        if (RVProxy.get(RVToolsManager.class) != null) {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("key", key);
            jsonObj.put("value", value);
            jsonObj.put("defaultValue", defaultValue);
            RVProxy.get(RVToolsManager.class).dispatchOperationMessage(PooledMessage.obtain(MessageType.SWITCH, jsonObj));
        }
        return value;
    }
    
    @Nullable
    @Override
    public String getConfig(String key, @Nullable String defaultValue, OnConfigChangeListener listener) {
        // This overload queries the delegate before checking the mode, so the listener reaches the
        // delegate on every call, including for overridden keys and in OFFLINE mode.
        String cfgValue = delegate.getConfig(key, defaultValue, listener);

        RVToolsStartMode startMode = RVProxy.get(RVToolsManager.class).getStartMode();
        if (startMode == RVToolsStartMode.OFFLINE) {
            return cfgValue;
        }

        // The override replaces the delegate's answer after the fact, so the listener stays
        // registered with the delegate.
        if (ConfigOverrideManager.getInstance().contains(key)) {
            cfgValue = ConfigOverrideManager.getInstance().getConfig(key);
        }

        if (RVProxy.get(RVToolsManager.class) != null) {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("key", key);
            // Here a null or empty value is reported as "", while the two-argument getConfig
            // reports the value as it is.
            jsonObj.put("value", TextUtils.isEmpty(cfgValue)?"":cfgValue);
            jsonObj.put("defaultValue", defaultValue);
            RVProxy.get(RVToolsManager.class).dispatchOperationMessage(PooledMessage.obtain(MessageType.SWITCH, jsonObj));
        }

        return cfgValue;
    }
    
    @Override
    public boolean getConfigBoolean(String key, boolean defaultValue) {
        RVToolsStartMode startMode = RVProxy.get(RVToolsManager.class).getStartMode();
    
        if (startMode == RVToolsStartMode.OFFLINE) {
            return delegate.getConfigBoolean(key, defaultValue);
        }
    
        boolean value;
    
        // The override is read through its own boolean accessor, and defaultValue is used only on
        // the delegate path.
        if (ConfigOverrideManager.getInstance().contains(key)) {
            value = ConfigOverrideManager.getInstance().getConfigBoolean(key);
        } else {
            value = delegate.getConfigBoolean(key, defaultValue);
        }
    
        if (RVProxy.get(RVToolsManager.class) != null) {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("key", key);
            jsonObj.put("value", value);
            jsonObj.put("defaultValue", defaultValue);
            RVProxy.get(RVToolsManager.class).dispatchOperationMessage(PooledMessage.obtain(MessageType.SWITCH, jsonObj));
        }
        return value;
    }
    
    @Nullable
    @Override
    public JSONObject getConfigJSONObject(String key) {
        RVToolsStartMode startMode = RVProxy.get(RVToolsManager.class).getStartMode();
        
        if (startMode == RVToolsStartMode.OFFLINE) {
            return delegate.getConfigJSONObject(key);
        }
        
        JSONObject value = null;
        
        if (ConfigOverrideManager.getInstance().contains(key)) {
            value = ConfigOverrideManager.getInstance().getConfigJSONObject(key);
        } else {
            value = delegate.getConfigJSONObject(key);
        }
        
        if (RVProxy.get(RVToolsManager.class) != null) {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("key", key);
            // A missing object is reported as the string "{}", but the caller still receives null.
            jsonObj.put("value", value == null ? "{}" : value);
            RVProxy.get(RVToolsManager.class).dispatchOperationMessage(PooledMessage.obtain(MessageType.SWITCH, jsonObj));
        }
        // Logs only whether the value was null; a non-null value is logged as an empty string,
        // never its contents.
        RVLogger.d(LOG_TAG, String.format("getConfigJSONObject, with key {%s}, with value{%s}", key, value == null ? "null" : ""));
        return value;
    }
    
    @Nullable
    @Override
    public JSONArray getConfigJSONArray(String key) {
        RVToolsStartMode startMode = RVProxy.get(RVToolsManager.class).getStartMode();
    
        if (startMode == RVToolsStartMode.OFFLINE) {
            return delegate.getConfigJSONArray(key);
        }
    
        JSONArray value = null;
    
        if (ConfigOverrideManager.getInstance().contains(key)) {
            value = ConfigOverrideManager.getInstance().getConfigJSONArray(key);
        } else {
            value = delegate.getConfigJSONArray(key);
        }
    
        if (RVProxy.get(RVToolsManager.class) != null) {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("key", key);
            // A missing array is reported as the string "[]", while the caller still receives
            // null.
            jsonObj.put("value", value == null ? "[]" : value);
            RVProxy.get(RVToolsManager.class).dispatchOperationMessage(PooledMessage.obtain(MessageType.SWITCH, jsonObj));
        }
        return value;
    }
}
