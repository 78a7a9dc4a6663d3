/*
 * Pie-specific settings on top of ChartConfig: the start angle, a hole ratio of 0.7, a percent
 * value format with 0 decimal places, label line, position, size and colour, a slice space of 2,
 * and optional slice colours.
 */
package unnamed;

public class PieChartConfig extends ChartConfig {

    /**
     * 起始角度
     */
    public float startAngle = 0f;

    /**
     * ring的半径相对于半径的比例.
     */
    public float holeRatio = 0.7f;

    /**
     * 值模式
     */
    public String valueFormat = "percent";

    public int decimalPlaces = 0;

    public float labelLineWidth = 2f;

    public String labelPosition = "right";

    public boolean drawLabels = true;

    public float labelTextSize = 16;

    public String labelColor = "#ffffff";

    public float sliceSpace = 2f;

    public boolean drawHole = false;

    public int[] sliceColors;
}
