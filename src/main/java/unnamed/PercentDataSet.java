/*
 * Turns a series of values into shares of a circle. computeExtremes, run from the ChartDataSet
 * constructor, sums the values and tracks their minimum and maximum. It then adds one SizedEntry
 * per value carrying its sweep angle, which is 360 times the value divided by the total. Slice
 * colours, spacing, a radius factor, label options and an IndicatorOption label renderer sit
 * alongside for the drawing code.
 */
package unnamed;

import com.alibaba.dt.AChartsLib.chartData.entries.SizedEntry;

import java.util.List;

/**
 * 百分比风格的数据集
 */
public class PercentDataSet extends ChartDataSet {

    /**
     * the space between the pie-slices
     */
    protected float sliceSpace = 0f;

    /**
     * 饼图的半径
     */
    protected float radiusFactor = 1f;

    public boolean usePercentValues = true;

    public String valueFormat = "number+percent";

    public int labelMode = 0;

    private IndicatorOption labelRenderer;

    private int[] sliceColors;

    protected Float totalValue;

    public PercentDataSet(List<Double> values) {
        super(values);
    }

    public PercentDataSet(List<Double> values, int[] sliceColors) {
        super(values);
        this.sliceColors = sliceColors;
    }

    /**
     * The super call has already built the entries from the summed values; the given total is
     * stored only afterwards and is what getTotalValue returns.
     */
    public PercentDataSet(List<Double> values, int[] sliceColors, float totalValue) {
        super(values);
        this.sliceColors = sliceColors;
        this.totalValue = totalValue;
    }

    public int[] getColors() {
        return sliceColors;
    }

    public void setColors(int[] sliceColors) {
        this.sliceColors = sliceColors;
    }

    public Float getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(Float totalValue) {
        this.totalValue = totalValue;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    /**
     * returns the radius of the chart in percent of the maximum radius.
     */
    public float getRadiusFactor() {
        return radiusFactor;
    }

    /**
     * sets the radius of the chart in percent of the maximum radius.
     *
     * @param percent
     */
    public void setRadiusFactor(float percent) {
        this.radiusFactor = percent;
    }


    /**
     * Null elements count as 0.0 for the sum, the extremes and the angles, so each position still
     * gets an entry. The sum is a float, so each double is narrowed as it is added.
     */
    @Override
    protected void computeExtremes() {

        float totalValue = 0f;
        for (int i = 0; i < values.size(); i++) {
            Double value = 0.0;
            if (values.get(i) != null) {
                //累计饼图的静态值
                value = (Double) values.get(i);
            }
            totalValue += value;
            if (minValue == null || maxValue == null) {
                minValue = value;
                maxValue = value;
            } else {
                if (minValue != null && minValue > value) {
                    // Uses the substituted value, so a null element counts as 0.0 here.
                    minValue = value;
                }
                if (maxValue != null && maxValue < value) {
                    maxValue = value;
                }
            }
        }
        // When this runs from the constructor the field has not yet been assigned, so the computed
        // sum is used there.
        if (this.totalValue == null) {
            this.totalValue = totalValue;
        }
        for (int i = 0; i < values.size(); i++) {
            Double value = (Double) values.get(i);
            if (value == null) {
                value = 0.0;
            }
            // Example: values [1.0, 3.0] sum to 4 and give 90 and 270 degrees.
            double sweepAngle = 360 * (value / this.totalValue);
            // Zero and negative shares are raised to 0.001 degrees. With a total of 0 the quotient
            // is NaN or infinite; NaN fails this test and is kept as is.
            if (sweepAngle < .001) {
                sweepAngle = 0.001f;
            }

            SizedEntry entry = new SizedEntry(i, value, (float) sweepAngle);
            this.entries.add(entry);
        }
    }

    public IndicatorOption getLabelRenderer() {
        return labelRenderer;
    }

    public void setLabelRenderer(IndicatorOption labelRenderer) {
        this.labelRenderer = labelRenderer;
    }

    public int getLabelMode() {
        return labelMode;
    }

    public void setLabelMode(int labelMode) {
        this.labelMode = labelMode;
    }
}
