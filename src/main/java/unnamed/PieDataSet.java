/*
 * A PercentDataSet whose computeExtremes gives every value an equal slice. Each SizedEntry gets
 * 360 divided by the number of values, whatever the value's size, while the loop before it still
 * finds the minimum and maximum. It keeps its own colors array, so getColors and setColors here do
 * not touch PercentDataSet's slice colours.
 */
package unnamed;

import com.alibaba.dt.AChartsLib.chartData.entries.SizedEntry;

import java.util.List;

/**
 * 饼图的数据集实现
 */
public class PieDataSet extends PercentDataSet {

    private int[] colors;

    protected Float sweepAngle = 360f;

    public PieDataSet(List<Double> values) {
        super(values);
    }

    public PieDataSet(List<Double> values, Float sweepAngle) {
        super(values);
        this.sweepAngle = sweepAngle;
    }

    @Override
    public int[] getColors() {
        return colors;
    }

    @Override
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    @Override
    protected void computeExtremes() {
        float totalValue = 0f;
        for (int i = 0; i < values.size(); i++) {
            Double value = (Double) values.get(i);
            //累计饼图的静态值
            totalValue += value;

            // The first value seeds both extremes, and later ones only widen them.
            if (minValue == null || maxValue == null) {
                minValue = value;
                maxValue = value;
            } else {
                if (minValue != null && minValue > value) {
                    minValue = (Double) values.get(i);
                }
                if (maxValue != null && maxValue < value) {
                    maxValue = (Double) values.get(i);
                }
            }
        }
        if (sweepAngle == null) {
            sweepAngle = totalValue;
        }

        for (int i = 0; i < values.size(); i++) {
            Double value = (Double) values.get(i);
            // Example: four values give 90 degrees each.
            float angle = 360f / values.size();
            SizedEntry entry = new SizedEntry(i, value, angle);
            this.entries.add(entry);
        }
    }

}
