/*
 * Colours a page's status bar when its config enables the bar.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;

/**
 * Applies a StatusBarConfig to a page: the status bar's colour.
 */
public class StatusBarHelper {
    private final Activity activity;
    private final StatusBarConfig config;

    public StatusBarHelper(Activity activity, StatusBarConfig config) {
        this.activity = activity;
        this.config = config;
    }

    public void applyBackground(int colorRes) {
        // Skipped when statusEnabled is false or below API 21, where Window.setStatusBarColor does
        // not exist.
        if (config.statusEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }
}
