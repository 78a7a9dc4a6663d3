// Stand-in for the DinamicX engine's context: the running app's context.
package unnamed;

import android.content.Context;

public class DXEngineContext {
    public static Context getApplicationContext() {
        return RuntimeConfig.getApplication();
    }
}
