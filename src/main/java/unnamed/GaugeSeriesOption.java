/*
 * Settings for one gauge. Only offsetX, offsetY, outterRadius, colors, splitColorAuto,
 * axisColorAuto, title and points carry JsonField keys; the other fields carry none.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class GaugeSeriesOption {
    /**
     * Key offsetX is stored in field x and offsetY in y, so the names differ between JSON and
     * Java.
     */
    @JsonField(key = "offsetX")
    public float x;
    @JsonField(key = "offsetY")
    public float y;
    /**
     * Key outterRadius fills outerRadius. Its default of 0.8 is a double, while the other sizes
     * are floats.
     */
    @JsonField(key = "outterRadius")
    public double outerRadius = 0.8;
    public float innerRadius = 15.0f;
    public float arcRadius = 19.0f;
    public float pointerRadius = 20.0f;
    public float lineWidth = 1.5f;
    public float tickWidth = 2.5f;
    public float startAngle = -225.0f;
    public float sweepAngle = 45.0f;
    /**
     * The float literals widen to double, so the default range is 0 to 100.
     */
    public double minValue = 0.0f;
    public double maxValue = 100.0f;
    public int splitNumber = 10;
    public int subSplitNumber = 5;
    public List<Double> values = new ArrayList<>();
    @JsonField(key = "colors")
    public List<String> colors = new ArrayList<>();
    @JsonField(key = "splitColorAuto")
    public boolean splitColorAuto = false;
    @JsonField(key = "axisColorAuto")
    public boolean axisColorAuto = true;
    public String splitColor = "#eeeeee";
    public String axisColor = "#000000";
    public float titleFontSize = 12.0f;
    public float labelFontSize = 7.0f;
    @JsonField(key = "title")
    public String title = "";
    public float titleOffset = 15.0f;
    public float labelOffset = 18.0f;
    @JsonField (key = "points")
    public List<Number> points = new ArrayList<>();
}
