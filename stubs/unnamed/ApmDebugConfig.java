// Stand-in for the performance-monitor SDK's debug switch.
package unnamed;

public class ApmDebugConfig {
    static boolean debug;

    public static void setDebug(boolean value) {
        debug = value;
    }
}
