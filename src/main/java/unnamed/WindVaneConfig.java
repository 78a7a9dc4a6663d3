/*
 * Lazily creates one shared instance with double-checked locking; on init it registers a
 * WindVaneConfigListener once under the CONFIG_GROUP and LOG_TAG names.
 */
package unnamed;

import android.content.Context;

/**
 * 注册WindVane配置监听
 */
public class WindVaneConfig {

    public static final String      CONFIG_GROUP                   = "android_windvane_config";
    public static final String      LOG_TAG                        = "WindVane";

    /**
     * volatile keeps other threads from seeing a partly built instance through the unlocked first
     * check.
     */
    private static volatile WindVaneConfig instance;

    private com.taobao.orange.w configListener = null;

    public static WindVaneConfig getInstance() {
        if (instance == null) {
            synchronized (WindVaneConfig.class) {
                if (instance == null) {
                    instance = new WindVaneConfig();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (configListener == null) {
            try {
                String[] groups = new String[]{CONFIG_GROUP, LOG_TAG};
                configListener = new WindVaneConfigListener();
                com.taobao.orange.q.a().a(groups, configListener);
            } catch (Throwable e) {
                // Any failure clears the listener, so a later init call tries to register again.
                configListener = null;
            }
        }
    }
}
