// Stand-in for the update SDK's set-up: keeps the settings the update check uses and, in the main process,
// registers the SDK's own listeners: the "cmd" reset and the so-loader's so-patch configs.
package unnamed;

import com.taobao.update.datasource.UpdateDataSource;

public class UpdateInitializer {
    private static final UpdateInitializer INSTANCE = new UpdateInitializer();
    private ShareItem settings;

    public static UpdateInitializer getInstance() {
        return INSTANCE;
    }

    public void init(ShareItem settings, boolean mainProcess) {
        this.settings = settings;
        if (mainProcess) {
            new CmdResetListener();
            SoPatchUpdater soPatchUpdater = SoPatchUpdater.getInstance();
            soPatchUpdater.init(RuntimeConfig.getApplication());
            UpdateDataSource.getInstance().registerListener(soPatchUpdater.getType(), soPatchUpdater);
        }
    }

    public ShareItem getSettings() {
        return settings;
    }
}
