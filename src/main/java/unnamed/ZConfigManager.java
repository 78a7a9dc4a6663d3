/*
 * Holds one process-wide ZConfigRequester and UpdateCountListener that callers set and read. Both
 * stay null until set, and each setter replaces the earlier value.
 */
package unnamed;

public class ZConfigManager {
    private static ZConfigManager instance;
    private ZConfigRequester zConfigRequester;
    private UpdateCountListener updateCountListener;

    public static ZConfigManager getInstance() {
        if (instance == null) {
            synchronized (ZConfigManager.class) {
                // The repeated null check under the lock keeps a caller that waited on the lock
                // from creating a second manager.
                if (instance == null) {
                    instance = new ZConfigManager();
                }
            }
        }
        return instance;
    }

    public void setZConfigRequester(ZConfigRequester requester) {
        this.zConfigRequester = requester;
    }

    public ZConfigRequester getZConfigRequester() {
        return this.zConfigRequester;
    }

    public void setUpdateCountListener(UpdateCountListener listener) {
        this.updateCountListener = listener;
    }

    public UpdateCountListener getUpdateCountListener() {
        return this.updateCountListener;
    }
}
