/*
 * Event that carries a config group name and its key-value map. The constructor copies the
 * fromCache and configVersion entries out of the map into their own fields.
 */
package com.taobao.cun.bundle.foundation.configcenter;

import com.taobao.cun.bundle.framework.ThreadModeAware;

import java.util.Map;

public class ConfigUpdateEvent implements ThreadModeAware {
    private String group;
    public Map<String, String> configs;

    private boolean fromCache;
    private String configVersion;

    public ConfigUpdateEvent(String group, Map<String, String> configs) {
        this.group = group;
        this.configs = configs;
        // With a null map, fromCache stays false and configVersion stays null;
        // Boolean.parseBoolean also gives false for a missing entry or any text other than "true",
        // ignoring case.
        if (this.configs!=null) {
            this.fromCache = Boolean.parseBoolean(configs.get("fromCache"));
            this.configVersion = configs.get("configVersion");
        }
    }

    public String getGroup() {
        return group;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    @Override
    public int getThreadMode(){
        // Always reports thread mode 1 to ThreadModeAware consumers.
        return 1;
    }
}
