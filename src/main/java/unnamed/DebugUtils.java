package unnamed;

/**
 * Whether this is a debug run of the app.
 */
public class DebugUtils {

    /**
     * Same as isDebugRunning; both read RuntimeConfig.
     */
    public static boolean isDebug() {
        return RuntimeConfig.isDebugRunning();
    }

    public static boolean isDebugRunning() {
        return RuntimeConfig.isDebugRunning();
    }
}
