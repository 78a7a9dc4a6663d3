package unnamed;

/**
 * The config centre's groups, as the scan gateway reads them.
 */
public class RemoteConfig extends ConfigCenterAdapter {
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public static RemoteConfig instance() {
        return INSTANCE;
    }

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getValue(String group, String key, String defaultValue) {
        return getConfig(group, key, defaultValue);
    }
}
