/*
 * Holds a shared log tag and per-instance debug, five-second timeout and force-flush settings.
 */
package unnamed;

public class WatchConfig {

    public static String TAG = "MotuWatch";

    public boolean debugMode = false;

    public Long timeoutMillis = 5000L;

    public boolean forceFlush = false;
}
