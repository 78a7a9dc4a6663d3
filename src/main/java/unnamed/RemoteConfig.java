package unnamed;

/**
 * Remote switches of the scan screens: the config center's values by group and key.
 */
public class RemoteConfig extends ConfigCenterAdapter {
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public static RemoteConfig instance() {
        return INSTANCE;
    }

    /**
     * Same object as instance(); both names return the one shared RemoteConfig.
     */
    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getValue(String group, String key, String defaultValue) {
        return getConfig(group, key, defaultValue);
    }
}
