/*
 * Static helpers for the display's full size and for padding a view clear of a display cutout.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * The screen's real size, and the room a notched screen needs: a view at the screen's edge moves
 * clear of the cutout.
 */
public class ScreenHelper {
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics counts the whole display, status and navigation bars included, not just
        // the area left to the app.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    public static void adaptView(Context context, View view) {
        if (view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        // Null while the view is not attached to a window, in which case nothing changes.
        WindowInsets insets = view.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout != null) {
            // Adds to the view's current padding, so each further call grows it by the cutout
            // again.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + cutout.getSafeInsetTop(),
                    view.getPaddingRight(), view.getPaddingBottom() + cutout.getSafeInsetBottom());
        }
    }
}
