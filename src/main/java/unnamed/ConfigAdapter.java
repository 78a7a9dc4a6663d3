package unnamed;

import java.util.Map;

/**
 * Gives Weex pages the app's remote config.
 */
public interface ConfigAdapter {
    String getConfig(String groupName, String keyName, String defVal);

    Map<String, String> getConfigs(String groupName);
}
