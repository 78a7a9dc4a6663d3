/*
 * Stores mini program debug switches and a chosen URL in one secure storage, which is created the
 * first time the shared instance is requested. The config-URL switch gates the stored URL:
 * getEffectiveUrl returns it only while that switch is on, and returns null otherwise. Both
 * switches read false until they are set. isDebug is static and reads the application's debuggable
 * flag, without touching storage.
 */
package unnamed;

import com.taobao.cun.bundle.foundation.storage.SpStore;
import com.taobao.cun.bundle.foundation.storage.ModuleStorageConfig;
import com.taobao.cun.bundle.foundation.storage.StorageProvider;

/**
 * mini program debug config
 */
public class DebugConfig {
    public static final String DEBUG_STORE_NAME = "cun_miniprogram_debug";
    public static final String CURRENT_URL_KEY = "current_url";
    public static final String CONFIG_URL_OPEN_KEY = "is_config_url_open";
    public static final String DOWNGRADE_OPEN_KEY = "is_downgrade_open";

    /**
     * Created once in the constructor under DEBUG_STORE_NAME; every getter and setter reads or
     * writes through it.
     */
    private SpStore storage;

    private static DebugConfig instance;

    private DebugConfig() {
        this.storage = BundlePlatform.getService(StorageProvider.class)
            .createSecureStorage(new ModuleStorageConfig(DEBUG_STORE_NAME));
    }

    /** Whether this is a debuggable build of the app. */
    public static boolean isDebug() {
        // Masks the application flags with FLAG_DEBUGGABLE, so any nonzero result means the build
        // is debuggable.
        return (com.taobao.tao.Globals.getApplication().getApplicationInfo().flags
                & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static DebugConfig getInstance() {
        // The outer check skips locking once the instance exists. The check inside the lock stops
        // two threads that both saw null from each building a storage.
        if (instance == null) {
            synchronized (DebugConfig.class) {
                if (instance == null) {
                    instance = new DebugConfig();
                }
            }
        }
        return instance;
    }

    public void setConfigUrlOpen(boolean open) {
        this.storage.putBoolean(CONFIG_URL_OPEN_KEY, open);
    }

    public void setDowngradeOpen(boolean open) {
        this.storage.putBoolean(DOWNGRADE_OPEN_KEY, open);
    }

    public boolean isDowngradeOpen() {
        return this.storage.getBoolean(DOWNGRADE_OPEN_KEY, false);
    }

    public boolean isConfigUrlOpen() {
        return this.storage.getBoolean(CONFIG_URL_OPEN_KEY, false);
    }

    /**
     * 取得当前使用的URL
     */
    public String getCurrentUrl() {
        // Returns the empty string when no URL has been stored.
        return this.storage.getString(CURRENT_URL_KEY, "");
    }

    /**
     * 取得有效URL
     */
    public String getEffectiveUrl() {
        // With the switch on but no URL stored, this returns "" rather than null.
        if (isConfigUrlOpen()) {
            return getCurrentUrl();
        }
        return null;
    }

    /**
     * 设置任意URL
     */
    public void setCurrentUrl(String url) {
        this.storage.putString(CURRENT_URL_KEY, url);
    }

}
