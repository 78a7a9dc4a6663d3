/*
 * Measures the system navigation bar and the usable screen height for an activity. The bar height
 * comes from the platform dimension resource. It counts only when the bar's background view exists
 * and is shown. The real display height minus that counted height gives the screen height.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class NavBarUtils {

    public static int getNavBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // getIdentifier returns 0 when the platform defines no such dimension, which yields a
        // height of 0.
        int rid = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return rid > 0?activity.getResources().getDimensionPixelSize(rid):0;
    }

    public static boolean hasNavBar(Activity activity) {
        // Null when the activity's window holds no view with this id, and that reads as no bar.
        View view = activity.findViewById(android.R.id.navigationBarBackground);
        if(view == null) {
            return false;
        } else {
            int visibility = view.getVisibility();
            // Only a VISIBLE bar counts.
            return visibility != View.GONE && visibility != View.INVISIBLE;
        }
    }

    public static int getNavBarHeightIfVisible(Activity activity) {
        return hasNavBar(activity)?getNavBarHeight(activity):0;
    }

    public static int getRealScreenHeight(Activity activity) {
        DisplayMetrics metrics = null;
        WindowManager wm = (WindowManager)activity.getSystemService("window");
        // getRealMetrics exists from API 17. The real height includes system bars, so a visible
        // nav bar is subtracted, e.g. 1920 - 126 = 1794. Older versions fall back to the resource
        // display metrics, with no subtraction.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getRealMetrics(metrics);
        }

        return metrics != null?metrics.heightPixels - getNavBarHeightIfVisible(activity):ScreenMetricsUtils.getScreenHeight(activity);
    }
}
