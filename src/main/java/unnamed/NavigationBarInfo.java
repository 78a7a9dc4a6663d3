/*
 * Reads, once and in the constructor, whether the device shows an on-screen navigation bar and the
 * bar's height and width from the framework's resources. The getters return these stored values,
 * and the sizes come back as 0 when there is no bar.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

/**
 * Whether a screen has an on-screen navigation bar, where it sits and its size, read from the system
 * resources.
 */
public class NavigationBarInfo {
    private final boolean hasNavigationBar;
    private final boolean atBottom;
    private final int height;
    private final int width;

    public NavigationBarInfo(Activity activity) {
        Resources res = activity.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // Narrower than tall (portrait) counts as the bar at the bottom; a 1920x1080 landscape
        // screen counts as the bar at the side.
        atBottom = dm.widthPixels < dm.heightPixels;
        int show = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // When the framework boolean is missing (id 0), a device without a hardware menu key is
        // taken to have an on-screen bar.
        hasNavigationBar = show != 0 ? res.getBoolean(show)
                : !ViewConfiguration.get(activity).hasPermanentMenuKey();
        height = dimen(res, "navigation_bar_height");
        width = dimen(res, "navigation_bar_width");
    }

    private static int dimen(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        // A missing dimension resource gives 0 instead of throwing.
        return id != 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public boolean hasNavigationBar() {
        return hasNavigationBar;
    }

    public boolean isNavigationBarAtBottom() {
        return atBottom;
    }

    public int getNavigationBarHeight() {
        return hasNavigationBar ? height : 0;
    }

    public int getNavigationBarWidth() {
        return hasNavigationBar ? width : 0;
    }
}
