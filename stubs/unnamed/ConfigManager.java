// Stand-in for the monitor SDK's sampling config: with no remote config every point is sampled.
package unnamed;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isSampled(String module, String monitorPoint) {
        return true;
    }
}
