package unnamed;

import android.content.res.Resources;

/**
 * dp to pixels at the screen's density.
 */
public class DensityUtils {

    public static int dp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
