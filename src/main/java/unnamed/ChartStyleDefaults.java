/*
 * A set of default chart styling values held as public instance fields, plus one static default
 * colour that also heads the colors array. Callers read and overwrite the fields directly.
 */
package unnamed;

import android.graphics.Color;

public class ChartStyleDefaults {
    public static final int defaultColor = Color.argb(255, 69, 189, 38);

    public float padding = 0.0F;

    public double minRatio = 0.8;

    public float titleTextSize = 15.0F;

    public float subtitleTextSize = 19.0F;

    public float valueTextSize = 20.0F;

    public float lineWidth = 1.5F;

    public float strokeWidth = 2.5F;

    public float startAngle = -225.0F;

    public float sweepAngle = 45.0F;
    /**
     * The radius of the hole at the center of the donut chart
     */
    public float holeRadius = 0.3F;

    public float cornerRadius = 18.0F;

    public double minValue = 0.0D;

    public double maxValue = 100.0D;

    public int maxVisibleCount = 10;

    public int labelCount = 5;

    public int[] colors = new int[]{defaultColor, Color.argb(255, 33, 135, 201), Color.argb(255, 252, 137, 37)};

    /**
     * Starts as an empty array, not null.
     */
    public double[] values = new double[0];

    /**
     * Set from minValue while the object is built, so it holds 0.0 boxed as a Double. It does not
     * follow later changes to minValue.
     */
    public Number defaultValue = this.minValue;

    public int gridColor = Color.LTGRAY;
    public int textColor = Color.BLACK;

    public boolean drawValues = false;

    public boolean enabled = true;

    public float labelTextSize = 12.0F;

    public float labelPadding = 7.0F;

    public String label = "";

    public float labelOffset = 15.0F;
    public float centerX;
    public float centerY;
}
