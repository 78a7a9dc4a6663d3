package unnamed;

/**
 * The config centre's groups, as the lottery scan screen reads them.
 */
public class ScanConfig extends ConfigCenterAdapter {
    private static final ScanConfig INSTANCE = new ScanConfig();

    public static ScanConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The same getConfig lookup as RemoteConfig.getValue, under another name.
     */
    public String getString(String group, String key, String defaultValue) {
        return getConfig(group, key, defaultValue);
    }
}
