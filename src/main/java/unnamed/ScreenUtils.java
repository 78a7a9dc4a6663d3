/*
 * Converts between dp, sp and pixels and reads the screen size, all from the system display
 * metrics captured once when the class loads.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class ScreenUtils {

    private static DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

    public static int getScreenWidth() {
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight() {
        return displayMetrics.heightPixels;
    }

    public static float getDensity() {
        return displayMetrics.density;
    }

    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public static int dpToPx(float dp) {
        // The int cast truncates: 10 dp at density 2.75 is 27.5 and returns 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    public static int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics);
    }

    /** The view's position in root's coordinates (both in one window). */
    public static int[] getLocationInRoot(View view, View root) {
        int[] pos = new int[2];
        int[] base = new int[2];
        view.getLocationInWindow(pos);
        root.getLocationInWindow(base);
        // Subtracting the root's window position gives root-relative coordinates: a view at (100,
        // 300) under a root at (0, 75) yields (100, 225).
        pos[0] -= base[0];
        pos[1] -= base[1];
        return pos;
    }

    public static int pxToDp(int px) {
        // Rounds rather than truncates: 27 px at density 2.75 is about 9.82 and returns 10.
        return Math.round(px / getDensity());
    }
}
