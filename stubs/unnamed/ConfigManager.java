// Stand-in for the monitor SDK's sampling config: with no remote config every point is sampled. Its
// config values are the app's config centre's (the settings the app ships with).
package unnamed;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isSampled(String module, String monitorPoint) {
        return true;
    }

    public String getConfig(String group, String key, String defaultValue) {
        return new ConfigCenterAdapter().getConfig(group, key, defaultValue);
    }
}
