package unnamed;

import android.view.View;

import com.alibaba.dt.AChartsLib.charts.Chart;

/**
 * Whether a label view placed at a point stays inside the chart, and by how much it would overflow. A
 * label beside the point (fits, computeOffset) is centred across it: vertically for horizontal charts,
 * horizontally otherwise. Overflows are positive past the right or bottom edge, negative past the left
 * or top edge.
 */
public class LabelPositioner {

    public static boolean fits(Chart chart, View label, float[] point, boolean horizontal) {
        return computeOffset(chart, label, point, horizontal) == 0;
    }

    public static float computeOffset(Chart chart, View label, float[] point, boolean horizontal) {
        if (horizontal) {
            // E.g. a label 40 high at y 10 spans -10 to 30, so the offset is -10.
            return overflow(point[1] - label.getMeasuredHeight() / 2f, point[1] + label.getMeasuredHeight() / 2f,
                    chart.getContentHeight());
        }
        return overflow(point[0] - label.getMeasuredWidth() / 2f, point[0] + label.getMeasuredWidth() / 2f,
                chart.getContentWidth());
    }

    /** A label with its top-left corner at the point. */
    public static boolean fitsAtPoint(Chart chart, View label, float[] point) {
        // Touching an edge exactly still fits, as an overflow of 0 is allowed.
        return overflowX(chart, label, point) <= 0 && overflowY(chart, label, point) <= 0;
    }

    public static float overflowX(Chart chart, View label, float[] point) {
        // Only the right edge is measured; a negative x does not show here.
        return point[0] + label.getMeasuredWidth() - chart.getContentWidth();
    }

    public static float overflowY(Chart chart, View label, float[] point) {
        return point[1] + label.getMeasuredHeight() - chart.getContentHeight();
    }

    /** A label centred horizontally on the point, its top at the point. */
    public static boolean fitsCentered(Chart chart, View label, float[] point, boolean horizontal) {
        return overflowXCentered(chart, label, point, horizontal) == 0
                && overflowYCentered(chart, label, point, horizontal) <= 0;
    }

    public static float overflowXCentered(Chart chart, View label, float[] point, boolean horizontal) {
        return overflow(point[0] - label.getMeasuredWidth() / 2f, point[0] + label.getMeasuredWidth() / 2f,
                chart.getContentWidth());
    }

    public static float overflowYCentered(Chart chart, View label, float[] point, boolean horizontal) {
        // Clamped at 0, so only the bottom edge counts, the label's top being at the point.
        return Math.max(0, point[1] + label.getMeasuredHeight() - chart.getContentHeight());
    }

    /**
     * Past the end wins over past the start: a label too big for both edges reports the positive
     * overflow. E.g. start -5, end 110 and limit 100 give 10.
     */
    private static float overflow(float start, float end, float limit) {
        if (end > limit) {
            return end - limit;
        }
        return start < 0 ? start : 0;
    }
}
