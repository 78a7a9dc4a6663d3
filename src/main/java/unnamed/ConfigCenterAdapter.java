/*
 * Implements ConfigAdapter by forwarding reads to the ConfigCenterService that
 * BundlePlatform.getService returns, and it repeats that lookup on every call. A single value is
 * read by group and key, with the caller's default passed along unchanged, while getConfigs
 * returns the map for a whole group. When $ipChange is set, it takes over either call.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;

import java.util.Map;

public class ConfigCenterAdapter implements ConfigAdapter {

    public static transient volatile IpChange $ipChange;

    @Override
    public String getConfig(String groupName, String keyName, String defVal) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",
                    new Object[]{this, groupName, keyName, defVal});
        }

        // defVal goes to the service as given; this method adds no fallback of its own.
        return BundlePlatform.getService(ConfigCenterService.class).getConfigByGroupName(groupName, keyName, defVal);
    }

    @Override
    public Map<String, String> getConfigs(String groupName) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Map<String, String>) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/util/Map;",
                    new Object[]{this, groupName});
        }

        return BundlePlatform.getService(ConfigCenterService.class).getConfigs(groupName);
    }

}
