// Stand-in for the DinamicX container's event engine: it runs no events; it keeps the settings it was
// started with.
package unnamed;

import android.content.Context;

public class EventEngine {
    static EventEngineConfig.Builder config;
    static boolean debug;

    public static void init(Context context, EventEngineConfig.Builder builder, boolean debugMode) {
        config = builder;
        debug = debugMode;
    }
}
