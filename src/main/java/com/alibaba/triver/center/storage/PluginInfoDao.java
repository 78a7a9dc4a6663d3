package com.alibaba.triver.center.storage;

import com.alibaba.ariver.resource.api.models.PluginModel;

/**
 * A row of cached_plugin_info: a cached plugin info with its request and use times.
 */
public class PluginInfoDao {
    public long id;
    public String pluginId;
    public PluginModel pluginInfo;
    /**
     * cacheAppInfoModels sets both times from System.currentTimeMillis, so they are epoch
     * milliseconds.
     */
    public long lastUsedTimeStamp;
    public long lastRequestTimeStamp;
    public String version;
    public String type;
    public String extra;
}
