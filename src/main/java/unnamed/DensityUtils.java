package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixels at the screen's density.
 */
public class DensityUtils {

    /**
     * Uses the system display density, rounded, e.g. 1.5 dp at density 3 gives 5.
     */
    public static int dp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** dp to pixels at the context's density. */
    public static float dp2px(Context context, float dp) {
        // Not rounded, unlike dp.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
