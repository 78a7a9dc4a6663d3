package unnamed;

import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;

/**
 * Remote switches of the scan screens, read from the config center by group and key.
 */
public class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public static RemoteConfig instance() {
        return INSTANCE;
    }

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getValue(String group, String key, String defaultValue) {
        ConfigCenterService service = BundlePlatform2.getService(ConfigCenterService.class);
        return service == null ? defaultValue : service.getConfigByGroupName(group, key, defaultValue);
    }

    public String getConfig(String group, String key, String defaultValue) {
        return getValue(group, key, defaultValue);
    }
}
