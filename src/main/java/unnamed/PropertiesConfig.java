/*
 * Configuration backed by a Java properties file that is read once in the constructor. When the
 * file is absent or fails to load, properties stays null: lookups return their defaults, writes
 * are dropped, getPatches returns an empty map and isEnabled stays false. Patches come from the
 * comma-separated names key, and each name maps to a LocalSoPatch for a matching lib*.so file in
 * the manager's local temp directory.
 */
package unnamed;

import android.text.TextUtils;

import com.taobao.soloader.object.BaseConfig;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class PropertiesConfig extends BaseConfig {
    private final Properties properties;
    private boolean ignoreLocalConfig = true;

    public PropertiesConfig(File paramFile) {
        Properties localProperties = null;
        if ((paramFile != null) && (paramFile.exists()))
            try {
                Properties localLoaded = new Properties();
                localLoaded.load(new FileInputStream(paramFile));
                localProperties = localLoaded;
            } catch (Exception localException) {
            }
        properties = localProperties;
        // Boolean.parseBoolean returns true only for "true" in any letter case. So any other
        // value, such as "yes", turns ignore_local_config off and enables this config.
        if (properties != null)
            ignoreLocalConfig = Boolean.parseBoolean(properties.getProperty("ignore_local_config", "true"));
    }

    @Override
    public String getConfig(String key, String defaultValue) {
        if (properties == null) return defaultValue;
        return properties.getProperty(key, defaultValue);
    }

    @Override
    public Map<String, SoPatch> getPatches() {
        ConcurrentHashMap<String, SoPatch> localMap = new ConcurrentHashMap<String, SoPatch>();
        String str1 = getConfig("names", "");
        if (TextUtils.isEmpty(str1)) return localMap;
        str1 = str1.trim();
        // Only the whole string is trimmed, so "foo, bar" yields the entries "foo" and " bar".
        // toLibFileName trims each entry when it builds the file name, but the map key keeps the
        // entry as written.
        String[] arrayOfString = str1.split(",");
        for (String soName : arrayOfString) {
            if (TextUtils.isEmpty(soName)) continue;
            str1 = SoPatchUtils.toLibFileName(soName);
            File localFile = new File(SoLoaderManager.getInstance().getLocalTmpDir(), str1);
            if (localFile.exists()) {
                localMap.put(soName, new LocalSoPatch(localFile));
            } else {
                SoLog.logAndroidDebug(localFile.getAbsolutePath() + " not existed");
            }
        }
        return localMap;
    }

    @Override
    public boolean isEnabled() {
        return !ignoreLocalConfig;
    }

    @Override
    public void putConfig(String key, String value) {
        if (properties == null) return;
        // Changes only the in-memory Properties; nothing here writes them back to the file.
        properties.put(key, value);
    }

    @Override
    public void reset() {
    }
}
