// Stand-in for the update SDK's set-up: keeps the settings the update check uses.
package unnamed;

public class UpdateInitializer {
    private static final UpdateInitializer INSTANCE = new UpdateInitializer();
    private ShareItem settings;

    public static UpdateInitializer getInstance() {
        return INSTANCE;
    }

    public void init(ShareItem settings, boolean mainProcess) {
        this.settings = settings;
    }

    public ShareItem getSettings() {
        return settings;
    }
}
