package unnamed;

/**
 * The scan gateway's detection and layout config (group android_scancode_client): object detection
 * over the preview, the banner, and how the viewfinder's area is found. refresh() reads it again.
 */
public class DetectConfig {
    public static final DetectConfig instance = new DetectConfig();
    /**
     * The same object as instance.
     */
    public static final DetectConfig config = instance;

    /**
     * Volatile so a refresh on one thread is seen by readers on others.
     */
    private volatile boolean enabled;

    private DetectConfig() {
        refresh();
    }

    public void refresh() {
        // Only the exact text "true" enables it; anything else, missing config included, disables
        // it.
        enabled = "true".equals(RemoteConfig.instance().getValue("android_scancode_client", "enable_detect", "false"));
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static boolean isBannerEnabled() {
        // Read on every call, unlike enabled, and on unless set otherwise.
        return "true".equals(RemoteConfig.instance().getValue("android_scancode_client", "enable_banner", "true"));
    }

    public static boolean useMeasuredRect() {
        return "true".equals(RemoteConfig.instance().getValue("android_scancode_client", "use_measured_rect", "false"));
    }
}
