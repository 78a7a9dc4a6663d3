// Stand-in for the so-loader SDK's config base (com.taobao.soloader.object.BaseConfig): the switch
// keys with their defaults (SoConstants), the so names kept under "names" and the abstract store
// that SoLoaderConfig (prefs and Orange) and PropertiesConfig (a local file) fill in.
package com.taobao.soloader.object;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.SoConstants;
import unnamed.SoPatch;
import unnamed.SoPatchUtils;

public abstract class BaseConfig {
    public final Map<String, ConfigItem> items = new HashMap<String, ConfigItem>();

    protected BaseConfig() {
        items.put(SoConstants.KEY_SWITCH, new ConfigItem(SoConstants.FALSE_STRING));
        items.put(SoConstants.KEY_IGNORE_LOCAL_CONFIG, new ConfigItem(SoConstants.FALSE_STRING));
        items.put(SoConstants.KEY_IF_HAS_WAIT_TIME, new ConfigItem(String.valueOf(SoConstants.DEFAULT_WAIT_TIME)));
    }

    public abstract String getConfig(String key, String defaultValue);

    public abstract void putConfig(String key, String value);

    public abstract Map<String, SoPatch> getPatches();

    public abstract boolean isEnabled();

    public void reset() {
    }

    /** The so names kept under "names", ';'-separated. */
    public List<String> getNames() {
        return SoPatchUtils.splitNames(getConfig(SoConstants.KEY_NAMES, ""));
    }

    public void setWaitTime(long waitTime) {
        putConfig(SoConstants.KEY_IF_HAS_WAIT_TIME, String.valueOf(waitTime));
    }

    public static class ConfigItem {
        public final String defaultValue;

        public ConfigItem(String defaultValue) {
            this.defaultValue = defaultValue;
        }
    }
}
