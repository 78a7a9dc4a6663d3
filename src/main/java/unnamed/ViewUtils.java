package unnamed;

import android.content.Context;

/**
 * Sizes of the scan screen's views, and the darkness of a preview frame.
 */
public class ViewUtils {
    /** The width (dp) the scan screen's sizes are given for. */
    private static final float DESIGN_WIDTH_DP = 375f;

    /** A size given for the design width, for this screen's width. */
    public static float scaleDimension(Context context, float size) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The shorter side is used, so landscape does not enlarge sizes. Example: a screen 360 dp
        // wide turns 20 into 20 × 360 / 375 = 19.2.
        float widthDp = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
        return size * widthDp / DESIGN_WIDTH_DP;
    }

    public static int dip2px(Context context, float dp) {
        return DeviceUtils.dip2px(context, dp);
    }

    /** Whether a frame (its luminance plane, sampled) is dark: average brightness below 40. */
    public static boolean isDarkImage(byte[] data, int width, int height) {
        // Never reads past the data or past one luminance plane.
        int count = Math.min(data.length, width * height);
        if (count <= 0) {
            return false;
        }
        long sum = 0;
        int samples = 0;
        // Every tenth byte is sampled: 640 × 480 gives 30720 samples.
        for (int i = 0; i < count; i += 10) {
            sum += data[i] & 0xff;
            samples++;
        }
        // The average is floored, so 39.9 counts as dark and exactly 40 does not.
        return sum / samples < 40;
    }
}
