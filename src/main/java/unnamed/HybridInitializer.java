package unnamed;

/**
 * The last step of web container start; it keeps whether it ran.
 */
public class HybridInitializer {
    /**
     * init only ever sets it to true; nothing here clears it.
     */
    public static boolean initialized;

    public static void init() {
        initialized = true;
    }
}
