package unnamed;

import android.content.Context;

/**
 * The ini tab host's service: opens the host on a tab.
 */
public interface MainTabService {
    /**
     * The index of the tab the host shows on opening.
     */
    void switchTab(Context context, int index);
}
