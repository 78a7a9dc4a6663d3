/*
 * Reads the width, height, density or whole DisplayMetrics from a context's resources. Each call
 * stores fresh metrics into one shared static field before reading it, so the field holds only
 * what the last call stored.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenMetricsUtils {
    /**
     * Overwritten by every getter before it is read, so it carries nothing from one call to the
     * next.
     */
    private static DisplayMetrics displayMetrics;

    public static int getScreenWidth(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    public static float getScreenDensity(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.density;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics;
    }
}
