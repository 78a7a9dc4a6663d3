package com.alibaba.triver.center;

import java.io.Serializable;
import java.util.List;

/**
 * Stored app-info cache config: how long cached infos stay fresh (ms) and the important apps.
 */
public class AcceleratorConfig implements Serializable {
    /**
     * The default constants are in seconds and these fields in milliseconds, hence the factor
     * 1000.
     */
    public long maxSyncTime = AppInfoCenterInternal.DEFAULT_MAX_SYNC_SECONDS * 1000;
    public long maxAsyncTime = AppInfoCenterInternal.DEFAULT_MAX_ASYNC_SECONDS * 1000;
    public List<ConfigItem> important;

    public long getMaxSyncTime() {
        return maxSyncTime;
    }

    public long getMaxAsyncTime() {
        return maxAsyncTime;
    }

    public ConfigItem getImportantConfig(String appId) {
        // Null when there is no list, no id, or no matching entry; when an id is listed twice the
        // first entry wins.
        if (important != null && appId != null) {
            for (ConfigItem item : important) {
                if (appId.equals(item.appId)) {
                    return item;
                }
            }
        }
        return null;
    }

    /** An important app: its id, the config's stamp, its load strategy and whether its cache expired. */
    public static class ConfigItem implements Serializable {
        public String appId;
        public long timeStamp;
        public String strategy;
        public boolean expired;
    }
}
