package unnamed;

/**
 * A Flutter plugin that is told about the activity the engine shows in.
 */
public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    /**
     * A reattach call follows once the recreated activity is ready.
     */
    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
