/*
 * Makes the status bar transparent with content drawn beneath it, and switches its icons dark or
 * light.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Lets a screen draw under a transparent status bar.
 */
public class StatusBarUtils {

    public static void setImmersive(Activity activity, boolean immersive) {
        // Passing false returns at once; it does not undo an earlier immersive call.
        if (!immersive || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // The translucent flag must be cleared and the bar-background flag set for
        // setStatusBarColor to take effect.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // This replaces every system UI flag, a light status bar included, so setLightStatusBar
        // belongs after it.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Dark status-bar icons (for a light bar) when lightBar is true, light icons otherwise (API 23+).
     */
    public static void setLightStatusBar(Activity activity, boolean lightBar) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Only the light-bar bit changes; other flags already set are kept.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(lightBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
