/*
 * Holds the display settings for one chart axis as public mutable fields, which the constructor
 * fills with defaults: grid lines on, axis and zero lines off, limit lines on, a 4.0 line width
 * and a label text size taken from DensityUtils.dp(9.0F). The boxed Float fields and entries stay
 * null unless a caller sets them. A NumberFormatter sits behind a getter and setter. XAxisStyle
 * and YAxisStyle extend it, and ChartConfig creates three of each.
 */
package unnamed;

import com.alibaba.dt.AChartsLib.interfaces.NumberFormatter;

public class AxisStyle extends StyleBase {
    public Float minimum;
    public Float maximum;
    public String unit;
    public int textSize;
    public String textColor;
    public boolean drawGridLines;
    public boolean drawAxisLine;
    public boolean drawZeroLine;
    public boolean inverted;
    public boolean centered;
    public float offset;
    public float spacing;
    public String labelFormat;
    public Float granularity;
    public String prefix;
    public Float labelCount;
    public Float[] entries;
    public Float lineWidth;
    public boolean drawLimitLines;
    public boolean hidden;
    public String axisLineColor;
    public String labelTextColor;
    public Float labelAngle;
    public Float labelBias;
    public boolean displayLabel = true;
    public Float labelOffset;
    public Float labelFontSize;

    public AxisStyle() {
        this.textSize = (DensityUtils.dp(9.0F));
        this.textColor = "#999999";
        this.drawGridLines = true;
        this.drawAxisLine = false;
        this.drawZeroLine = false;
        this.spacing = 0.0F;
        this.inverted = false;
        this.centered = false;
        this.offset = 0.0F;
        this.labelFormat = null;
        this.granularity = null;
        this.prefix = null;

        this.labelCount = null;

        // The double literal is narrowed to the float 4.0 inside the boxed Float.
        this.lineWidth = new Float(4.0D);
        this.drawLimitLines = true;

        this.entries = null;
    }

    private NumberFormatter valueFormatter = new NumberFormatter(null, 2);

    public NumberFormatter getValueFormatter() {
        return this.valueFormatter;
    }

    public void setValueFormatter(NumberFormatter formatter) {
        this.valueFormatter = formatter;
    }
}
