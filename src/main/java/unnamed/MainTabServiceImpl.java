package unnamed;

import android.content.Context;

/**
 * Opens the ini tab host through its route, with the tab index the host reads.
 */
public class MainTabServiceImpl implements MainTabService {

    private static MainTabServiceImpl instance;

    /**
     * Created lazily. Synchronized so that two threads get the same instance.
     */
    public static synchronized MainTabServiceImpl getInstance() {
        if (instance == null) {
            instance = new MainTabServiceImpl();
        }
        return instance;
    }

    public static synchronized void destroy() {
        // The next getInstance call builds a new one.
        instance = null;
    }

    @Override
    public void switchTab(Context context, int index) {
        // For index 2 the route is "maintabs?tabIndex=2".
        BundlePlatform.openBundle(context, "maintabs?tabIndex=" + index);
    }
}
