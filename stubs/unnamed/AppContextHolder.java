// Stand-in for the update SDK's context holder: the running app's context.
package unnamed;

import android.content.Context;

public class AppContextHolder {
    public static Context getContext() {
        return RuntimeConfig.getApplication();
    }
}
