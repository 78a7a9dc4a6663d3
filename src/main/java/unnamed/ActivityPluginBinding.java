package unnamed;

import android.app.Activity;

/**
 * The activity a Flutter plugin is attached to.
 */
public class ActivityPluginBinding {

    /**
     * Fixed at construction; the binding keeps the activity reachable while it lives.
     */
    private final Activity activity;

    public ActivityPluginBinding(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
